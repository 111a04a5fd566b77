/*
 * Sends the current drawing as a new message once a location is known. It captures the canvas as a
 * bitmap and wraps it with the last longitude and latitude. It then inserts the message at the top
 * of the local nearby list for the wall, links it to the selected message as a reply, and hands it
 * to Nachrichtenservice with action "put".
 */
package info.mimetor.toiletwall.fragment.paint;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.util.LocationFinder;

import domain.Nachricht;

import info.mimetor.toiletwall.MainActivity;
import info.mimetor.toiletwall.Nachrichtenservice;
import info.mimetor.toiletwall.R;
import info.mimetor.toiletwall.fragment.wall.PagedWallFragment;

class SendDrawingClickListener implements View.OnClickListener {
    final PaintFragment paintFragment;
    final ViewGroup container;

    SendDrawingClickListener( PaintFragment paintFragment,  ViewGroup container) {
        this.paintFragment = paintFragment;
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        // Without a location fix, only a short notice is shown and nothing is sent.
        if (LocationFinder.lastLocation != null) {

            PagedWallFragment.adapter.notifyDataSetChanged();
            Toast toast = Toast.makeText(container.getContext(),
                    paintFragment.getString(R.string.sentImage), Toast.LENGTH_LONG);
            toast.show();

            Intent i = new Intent(container.getContext(),
                    Nachrichtenservice.class);

            i.putExtra("action", "put");

            // Turning the cache off and on discards any earlier capture, so getDrawingCache
            // renders the current strokes.
            PaintFragment.paintView.setDrawingCacheEnabled(false);
            PaintFragment.paintView.setDrawingCacheEnabled(true);
            Bitmap drawing = PaintFragment.paintView.getDrawingCache();
            // getDrawingCache can return null, for example when the view has no size; then nothing
            // is queued or sent.
            if (drawing != null) {
                Nachricht nachricht = new Nachricht(drawing,
                        LocationFinder.lastLocation.getLongitude(),
                        LocationFinder.lastLocation.getLatitude());

                Nachrichtenservice.nearbyMessages.add(0, nachricht);
                PagedWallFragment.adapter.notifyDataSetChanged();
                // An empty reference marks a top-level message; with a selected message, this one
                // becomes a reply to its uuid.
                nachricht.referenceMessage = "";
                if (MainActivity.currentMessage != null)
                    nachricht.referenceMessage = MainActivity.currentMessage.uuid;
                // Passing the message as an extra requires Nachricht to be Serializable or
                // Parcelable.
                i.putExtra("nachricht", nachricht);
                container.getContext().startService(i);

            }
        } else
            Toast.makeText(container.getContext(),
                    "Wait while detecting location..", Toast.LENGTH_SHORT)
                    .show();

    }
}
