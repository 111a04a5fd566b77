/*
 * Hosts the drawing screen and wires its send, color and clear buttons to their listeners. Touches
 * come from the activity's drawer layout and are passed to the Painter. The Painter is registered
 * as that layout's touch listener while the fragment is shown and removed on pause.
 */
package info.mimetor.toiletwall.fragment.paint;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import info.mimetor.toiletwall.MainActivity;
import info.mimetor.toiletwall.R;

public class PaintFragment extends Fragment {
    /**
     * Static so listeners and other classes can reach the current canvas; it is replaced each time
     * the view is inflated.
     */
    public static Painter paintView;

	@Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.paint, container, false);
        paintView = (Painter) view.findViewById(R.id.paintscreen);
        MainActivity.drawerLayout.setOnTouchListener(paintView);
        Button button = (Button) view.findViewById(R.id.button1);

        Button changeColors = (Button) view.findViewById(R.id.changePaintColors);
        Button clearPaint = (Button) view.findViewById(R.id.clearPaint);
        button.setOnClickListener(new SendDrawingClickListener(this, container));

        changeColors.setOnClickListener(new PaintColorClickListener(this));

        clearPaint.setOnClickListener(new ClearPaintClickListener(this));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
       // Removing the listener keeps drawer touches from adding points while this screen is not
       // shown.
       MainActivity.drawerLayout.setOnTouchListener(null);

    }
    
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.drawerLayout.setOnTouchListener(paintView);

    }
 
}
