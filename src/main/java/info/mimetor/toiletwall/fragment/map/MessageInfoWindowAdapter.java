/*
 * Fills the marker info window with a message's text and image, reusing one inflated entry view
 * for every marker. Because getInfoWindow returns null, the map keeps its default frame and asks
 * getInfoContents for the inside. The message is found through the marker snippet in messagesById;
 * a marker with an unknown id gets the map's default contents.
 */
package info.mimetor.toiletwall.fragment.map;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageDecoder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import domain.Nachricht;

import info.mimetor.toiletwall.R;

class MessageInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	final MapFragment	mapFragment;
	final View			entryView;

	MessageInfoWindowAdapter(final MapFragment mapFragment, final View entryView) {
		this.mapFragment = mapFragment;
		this.entryView = entryView;
	}

	@Override
	public View getInfoContents(final Marker marker) {
		Log.d("infowin", "infowindow content");
		final String snippet = marker.getSnippet();
		if (!mapFragment.messagesById.containsKey(snippet))
			return null;
		final Nachricht msg = mapFragment.messagesById.get(snippet);

		final TextView textviewTitle = (TextView) entryView.findViewById(R.id.textView1);
		final View textviewDist = entryView.findViewById(R.id.textView2);
		final ImageView firstImage = (ImageView) entryView.findViewById(R.id.imageViewWall);

		// White background and black text apply when there is no text; text messages use their own
		// colour strings.
		int background = Color.WHITE;
		int textcolor = Color.BLACK;

		// The distance line is always hidden in the map window.
		textviewDist.setVisibility(View.GONE);
		if (null == msg.text)
			textviewTitle.setVisibility(View.GONE);
		else {
			textviewTitle.setVisibility(View.VISIBLE);
			textviewTitle.setText(msg.text);

			// Both strings must be colours Color.parseColor accepts, such as #aaff99.
			background = Color.parseColor(msg.backgroundcolor);
			textcolor = Color.parseColor(msg.textcolor);
		}
		if (null == msg.stringImage)
			firstImage.setVisibility(View.GONE);
		else {
			firstImage.setVisibility(View.VISIBLE);
			firstImage.setImageBitmap(ImageDecoder.decode(msg.stringImage));

			// Writes to the shared message object, not to this window: the colours shown were
			// already parsed above.
			msg.textcolor = "#aaff99";
		}

		entryView.setBackgroundColor(background);
		textviewTitle.setTextColor(textcolor);
		// The same view instance serves every marker; the map draws it into an image when the
		// window opens.
		return entryView;
	}

	@Override
	public View getInfoWindow(final Marker marker) {
		Log.d("infowin", "infowindow");
		return null;
	}
}
