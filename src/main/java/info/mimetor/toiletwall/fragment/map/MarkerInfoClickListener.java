/*
 * Opens a reply screen when a marker's info window is tapped. It finds the message through the
 * marker snippet, shows a toast, stores the message as MainActivity.currentMessage, and selects
 * index 5 for text messages or 4 for image-only ones.
 */
package info.mimetor.toiletwall.fragment.map;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import domain.Nachricht;

import info.mimetor.toiletwall.MainActivity;
import info.mimetor.toiletwall.R;

class MarkerInfoClickListener implements GoogleMap.OnInfoWindowClickListener {

	final MapFragment mapFragment;

	MarkerInfoClickListener(final MapFragment mapFragment) {
		this.mapFragment = mapFragment;
	}

	@Override
	public void onInfoWindowClick(final Marker marker) {
		Log.d("map", "info: " + marker.getTitle());
		// The snippet is the id key set by createMarkerOptions.
		final String markerId = marker.getSnippet();
		final Nachricht message = mapFragment.messagesById.get(markerId);
		Toast.makeText(mapFragment.getActivity(), mapFragment.getString(R.string.answering), Toast.LENGTH_LONG).show();
		MainActivity.currentMessage = message;
		// Text wins: a message with text and image selects 5; one with neither selects nothing.
		if (message.text != null)
			MainActivity.instance.onIndexSelected(5);
		else if (message.stringImage != null)
			MainActivity.instance.onIndexSelected(4);
	}
}
