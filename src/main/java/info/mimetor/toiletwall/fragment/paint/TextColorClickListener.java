/*
 * Applies the picked color to the foreground when the palette's second button is pressed, as the
 * stroke color in "paint" mode and the message text color otherwise, and then closes the palette.
 */
package info.mimetor.toiletwall.fragment.paint;

import android.view.View;

import info.mimetor.toiletwall.fragment.write.WriteFragment;

class TextColorClickListener implements View.OnClickListener {
    final PaletteActivity paletteActivity;

    TextColorClickListener( PaletteActivity paletteActivity) {
        this.paletteActivity = paletteActivity;
    }

    @Override
    public void onClick(View view) {
        PaletteActivity.selectedColor = paletteActivity.colorPicker.getColor();
        if (paletteActivity.action.equals("paint")) {
            Painter.paintColor = paletteActivity.colorPicker.getColor();
            paletteActivity.finish();
        } else {
            WriteFragment.editText.setTextColor(paletteActivity.colorPicker.getColor());
            // Stored as "#RRGGBB" without alpha, the form later sent with the message; 0xFF00FF00
            // becomes "#00FF00".
            WriteFragment.textColor = String
                    .format("#%06X", (0xFFFFFF & paletteActivity.colorPicker
                            .getColor()));
            paletteActivity.finish();
        }
    }

}
