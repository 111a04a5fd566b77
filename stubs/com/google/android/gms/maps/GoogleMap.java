// Stand-in for the maps library's map: it keeps the markers and the camera, and, as the map does
// once it has drawn, tells the camera-change listener each new camera target and shows a marker's
// info window in the MapView; a click on that window calls the info-window click listener.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface CancelableCallback {
	}

	final MapView mapView;
	final Handler handler = new Handler(Looper.getMainLooper());
	final UiSettings uiSettings = new UiSettings();
	final List<Marker> markers = new ArrayList<Marker>();
	CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
	boolean myLocationEnabled;
	OnCameraChangeListener cameraChangeListener;
	OnInfoWindowClickListener infoWindowClickListener;
	InfoWindowAdapter infoWindowAdapter;
	View infoWindow;

	GoogleMap(MapView mapView) {
		this.mapView = mapView;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/**
	 * This only stores the flag, while the library also shows the my-location layer.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void moveCamera(CameraUpdate update) {
		final CameraPosition moved = update.applyTo(camera);
		camera = moved;
		handler.post(new Runnable() {
			public void run() {
				if (cameraChangeListener != null) {
					cameraChangeListener.onCameraChange(moved);
				}
			}
		});
	}

	/** Moves at once; the duration and callback are not used. */
	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		moveCamera(update);
	}

	public Marker addMarker(MarkerOptions options) {
		InfoWindowTask task = new InfoWindowTask();
		task.marker = new Marker(options, task);
		markers.add(task.marker);
		return task.marker;
	}

	/** Shows its marker's info window once the map has drawn. */
	class InfoWindowTask implements Runnable {
		Marker marker;

		public void run() {
			handler.post(() -> showInfoWindow(marker));
		}
	}

	public void clear() {
		markers.clear();
		mapView.removeView(infoWindow);
		infoWindow = null;
	}

	/**
	 * The window is added to the MapView as a live child view that takes input, unlike the
	 * library, which renders it as an image. With no adapter, the default window here shows only
	 * the title, not the snippet.
	 */
	void showInfoWindow(final Marker marker) {
		if (!markers.contains(marker)) {
			return;
		}
		View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
		if (window == null && infoWindowAdapter != null) {
			window = infoWindowAdapter.getInfoContents(marker);
		}
		if (window == null) {
			TextView title = new TextView(mapView.getContext());
			title.setText(marker.getTitle());
			window = title;
		}
		mapView.removeView(infoWindow);
		if (window.getParent() != null) {
			((ViewGroup) window.getParent()).removeView(window);
		}
		window.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (infoWindowClickListener != null) {
					infoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
		mapView.addView(window);
		infoWindow = window;
	}
}
