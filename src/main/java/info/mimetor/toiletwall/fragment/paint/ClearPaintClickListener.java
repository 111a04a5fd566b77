/*
 * Wipes the drawing canvas by discarding the stroke points, any image loaded from a message and
 * the selected message's image, then redraws it.
 */
package info.mimetor.toiletwall.fragment.paint;

import android.view.View;

import info.mimetor.toiletwall.MainActivity;

class ClearPaintClickListener implements View.OnClickListener {
    final PaintFragment paintFragment;

    ClearPaintClickListener( PaintFragment paintFragment) {
        this.paintFragment = paintFragment;
    }

    @Override
    public void onClick(View view) {
        paintFragment.paintView.points.clear();
        paintFragment.paintView.encodedImage = null;
        paintFragment.paintView.bitmap = null;
        paintFragment.paintView.invalidate();
        // Painter.draw copies the message's stringImage back into encodedImage, so it must be
        // nulled too or the image returns on the next redraw.
        if (MainActivity.currentMessage != null)
            MainActivity.currentMessage.stringImage = null;
    }
}
