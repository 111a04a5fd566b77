/*
 * Runs on the UI thread after a map fetch finishes, adding markers only for wall messages whose id
 * is not yet in messagesById, then hiding the progress bar.
 */
package info.mimetor.toiletwall.fragment.map;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import domain.Nachricht;

import info.mimetor.toiletwall.Nachrichtenservice;

class MarkerRefreshHandler extends Handler {

	final CameraChangeListener	listener;

	MarkerRefreshHandler(final CameraChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(final Message msg) {
		// When the fragment is not visible nothing happens, and the progress bar is left as it is.
		if (listener.mapFragment.isVisible()) {
			for (final Nachricht nachricht : Nachrichtenservice.wallMessages)
				if (!listener.mapFragment.messagesById.containsKey(nachricht.id())) {
					listener.mapFragment.googleMap.addMarker(listener.mapFragment.createMarkerOptions(nachricht));
					listener.mapFragment.messagesById.put(nachricht.id(), nachricht);
				}
			listener.progressBar.setVisibility(View.INVISIBLE);
		}
	}
}
