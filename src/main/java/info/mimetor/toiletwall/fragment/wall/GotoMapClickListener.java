/*
 * Click handler for a wall row's map icon: it marks the row's message as
 * MapFragment.focusedMessage and selects index 6 on MainActivity.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.view.View;

import domain.Nachricht;

import info.mimetor.toiletwall.MainActivity;
import info.mimetor.toiletwall.fragment.map.MapFragment;

class GotoMapClickListener implements View.OnClickListener {

	final MessageAdapter	adapter;
	final Nachricht			message;
	
	GotoMapClickListener(final MessageAdapter adapter, final Nachricht message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(final View v) {
		// Set before switching, since MapFragment.onCreateView reads it to centre and open the
		// marker.
		MapFragment.focusedMessage = message;
		MainActivity.instance.onIndexSelected(6);
	}
}
