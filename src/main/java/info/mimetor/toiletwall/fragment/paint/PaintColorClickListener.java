/*
 * Opens the palette in "paint" mode, where its buttons set the canvas background and stroke colors
 * instead of the text field's colors.
 */
package info.mimetor.toiletwall.fragment.paint;

import android.content.Intent;
import android.view.View;

class PaintColorClickListener implements View.OnClickListener {
    final PaintFragment paintFragment;

    PaintColorClickListener( PaintFragment paintFragment) {
        this.paintFragment = paintFragment;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(view.getContext(),
                PaletteActivity.class);
        i.putExtra("action", "paint");
        view.getContext().startActivity(i);
    }
}
