/*
 * Shows the wall messages as markers on a Google map and links each marker back to its message.
 * onCreateView sets up the MapView, installs the click, camera and info-window listeners, centres
 * on a focused message or the last known location, and adds one marker per message. messagesById
 * maps each message id, also stored as the marker snippet, to its message; the listeners and the
 * refresh handler read it to find a marker's message and to skip messages already drawn. The
 * lifecycle methods forward to the MapView, as a MapView hosted in a plain fragment requires.
 */
package info.mimetor.toiletwall.fragment.map;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.LocationFinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import domain.Nachricht;

import info.mimetor.toiletwall.Nachrichtenservice;
import info.mimetor.toiletwall.R;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("InflateParams")
public class MapFragment extends Fragment {

	/**
	 * Static message to centre on when the view is next built; set by the wall's map button and
	 * cleared once its marker's info window is opened.
	 */
	public static Nachricht	focusedMessage;

	GoogleMap				googleMap;

	MapView					mapView;

	/**
	 * Keyed by Nachricht.id(), the same string placed in each marker's snippet.
	 */
	Map<String, Nachricht>	messagesById	= new HashMap<String, Nachricht>();

	/**
	 * Builds a marker at the message's coordinates, titled with its text or, without text, the
	 * image string resource; the snippet carries the id used to look the message up again.
	 */
	final MarkerOptions createMarkerOptions(final Nachricht nachricht) {
		final LatLng ll = new LatLng(nachricht.lat, nachricht.lon);
		MarkerOptions markeroptions = new MarkerOptions().position(ll);

		if (nachricht.text != null)
			markeroptions = markeroptions.title(nachricht.text);
		else
			markeroptions = markeroptions.title(getResources().getString(R.string.image));

		return markeroptions.snippet(nachricht.id());
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View rootView = inflater.inflate(R.layout.map, container, false);
		// Emptied because the map gets fresh markers; stale entries would make the refresh handler
		// skip messages that have no marker.
		messagesById.clear();

		// Gets the MapView from the XML layout and creates it
		mapView = (MapView) rootView.findViewById(R.id.map1);
		mapView.onCreate(savedInstanceState);
		mapView.onResume();

		final View mapprogbar = rootView.findViewById(R.id.mapProgressBar);
		googleMap = mapView.getMap();

		// getMap returns null when the map is not available, and then no view is returned.
		if (googleMap == null)
			return null;

		googleMap.getUiSettings().setMyLocationButtonEnabled(true);
		googleMap.setMyLocationEnabled(true);
		final View mapentry = inflater.inflate(R.layout.mapentry, null);

		googleMap.setOnInfoWindowClickListener(new MarkerInfoClickListener(this));
		// Shared with the camera listener as the last loaded cell; stays 0,0 unless a focused
		// message sets it.
		final Point lastPoint = new Point();
		googleMap.setOnCameraChangeListener(new CameraChangeListener(this, lastPoint, mapprogbar));

		// With no wall messages, the map shows without markers, centring or the custom info
		// window.
		if (Nachrichtenservice.wallMessages.size() > 0) {
			MapsInitializer.initialize(getActivity());
			// Updates the location and zoom of the MapView
			if (focusedMessage != null) {
				// Added to the list so the loop below gives the focused message a marker.
				Nachrichtenservice.wallMessages.add(focusedMessage);
				final LatLng ll = new LatLng(focusedMessage.lat, focusedMessage.lon);
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 15f));
				// Seeding the cell stops the camera change at this spot from fetching the same
				// area again.
				lastPoint.x = (int) (ll.latitude * 10);
				lastPoint.y = (int) (ll.longitude * 10);
			} else {
				// LocationFinder.lastLocation must be non-null here.
				final LatLng ll = new LatLng(LocationFinder.lastLocation.getLatitude(), LocationFinder.lastLocation.getLongitude());
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 15f));
			}

			for (final Nachricht nachricht : Nachrichtenservice.wallMessages) {
				final MarkerOptions markeroptions = createMarkerOptions(nachricht);

				final Marker m = googleMap.addMarker(markeroptions);

				messagesById.put(nachricht.id(), nachricht);

				// Only the focused marker opens its window; nulling focusedMessage keeps a later
				// rebuild from focusing it again.
				if (focusedMessage != null && focusedMessage.equals(nachricht)) {
					focusedMessage = null;
					m.showInfoWindow();
				}
			}

			googleMap.animateCamera(CameraUpdateFactory.zoomTo(15f), 2000, null);

			// Set after messagesById is filled, since the adapter looks each marker up there.
			googleMap.setInfoWindowAdapter(new MessageInfoWindowAdapter(this, mapentry));
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		// mapView is still null if onCreateView never ran.
		if (mapView != null)
			mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
		// Markers and the id map are cleared together so the refresh handler re-adds every message
		// later.
		googleMap.clear();
		messagesById.clear();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

}
