/*
 * Sends the typed text as a new message once a location is known. It builds the message from the
 * text, the last longitude and latitude, and the write screen's color strings, and links it to the
 * selected message as a reply. It then shows the message at the top of the local nearby list and
 * hands it to Nachrichtenservice with action "put".
 */
package info.mimetor.toiletwall.fragment.write;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.util.LocationFinder;

import domain.Nachricht;

import info.mimetor.toiletwall.MainActivity;
import info.mimetor.toiletwall.Nachrichtenservice;
import info.mimetor.toiletwall.R;
import info.mimetor.toiletwall.fragment.wall.PagedWallFragment;

class SendMessageClickListener implements View.OnClickListener {
    final WriteFragment fragment;
    final ViewGroup container;

    SendMessageClickListener( WriteFragment fragment,  ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        if (LocationFinder.lastLocation != null) {
            // Empty text is ignored without any notice.
            if (fragment.editText.getText().toString().length() >= 1) {
                Nachricht nachricht = new Nachricht(fragment.editText
                        .getText().toString(),
                        LocationFinder.lastLocation.getLongitude(),
                        LocationFinder.lastLocation.getLatitude());

                // These are "#RRGGBB" strings: the defaults, values set by the palette, or those
                // copied from the selected message.
                nachricht.backgroundcolor = fragment.backgroundColor;
                nachricht.textcolor = fragment.textColor;

                // Empty means a top-level message; with a selected message, the new one becomes a
                // reply to its uuid.
                nachricht.referenceMessage = "";
                if (MainActivity.currentMessage != null) {
                    nachricht.referenceMessage = MainActivity.currentMessage.uuid;
                }
                Log.d("replies", "reference: " + nachricht.referenceMessage);
                // Inserted locally before the service is started, so the wall shows it without
                // waiting for the service.
                Nachrichtenservice.nearbyMessages.add(0, nachricht);
                PagedWallFragment.adapter.notifyDataSetChanged();
                Toast.makeText(container.getContext(),
                        fragment.getString(R.string.sentText), Toast.LENGTH_SHORT)
                        .show();
                Intent i = new Intent(container.getContext(),
                        Nachrichtenservice.class);
                i.putExtra("action", "put");
                i.putExtra("nachricht", nachricht);
                container.getContext().startService(i);
            }
        } else
            Toast.makeText(container.getContext(),
                    "Wait while detecting location..", Toast.LENGTH_SHORT)
                    .show();
    }
}
