/*
 * Opens the palette in "write" mode when a touch on the changeColors button is released.
 */
package info.mimetor.toiletwall.fragment.paint;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import info.mimetor.toiletwall.R;

public class ChangeColorsTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (v.getId() == R.id.changeColors) {
                Intent i = new Intent(v.getContext(), PaletteActivity.class);
                i.putExtra("action", "write");
                v.getContext().startActivity(i);
            }
        }
        // Returning false leaves the event unconsumed, so the button still handles the touch
        // itself.
        return false;
    }
}
