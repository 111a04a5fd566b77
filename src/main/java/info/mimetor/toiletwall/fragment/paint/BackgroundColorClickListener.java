/*
 * Applies the picked color as a background when the palette's confirm button is pressed, to the
 * drawing canvas in "paint" mode and to the message text field otherwise, and then closes the
 * palette.
 */
package info.mimetor.toiletwall.fragment.paint;

import android.view.View;

import info.mimetor.toiletwall.fragment.write.WriteFragment;

class BackgroundColorClickListener implements View.OnClickListener {
    final PaletteActivity paletteActivity;

    BackgroundColorClickListener( PaletteActivity paletteActivity) {
        this.paletteActivity = paletteActivity;
    }

    @Override
    public void onClick(View view) {
        // Remembered so the palette opens on this color the next time it is launched.
        PaletteActivity.selectedColor = paletteActivity.colorPicker.getColor();
 
        if (paletteActivity.action.equals("paint")) {
            Painter.backgroundColor = paletteActivity.colorPicker.getColor();
            paletteActivity.finish();
        } else {
            WriteFragment.editText
                    .setBackgroundColor(paletteActivity.colorPicker.getColor());
            // Masking with 0xFFFFFF drops the alpha byte, so 0xFF336699 becomes "#336699".
            WriteFragment.backgroundColor = String
                    .format("#%06X", (0xFFFFFF & paletteActivity.colorPicker
                            .getColor()));
            paletteActivity.finish();
        }
    }

}
