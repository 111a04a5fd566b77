/*
 * Reacts to map camera moves by fetching messages for the new area, then adding their markers once
 * loading ends. The shared lastPoint holds the last target truncated to tenths of a degree, so
 * moves inside the same tenth-degree cell do nothing, and no new fetch starts until
 * Nachrichtenservice.loaded is true. A ReadyWaitTask polls that flag on a timer thread, and a
 * MarkerRefreshHandler then adds the markers.
 */
package info.mimetor.toiletwall.fragment.map;

import android.graphics.Point;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import info.mimetor.toiletwall.Nachrichtenservice;

import java.util.Timer;

class CameraChangeListener implements GoogleMap.OnCameraChangeListener {

	final MapFragment	mapFragment;
	final Point			lastPoint;
	final View			progressBar;

	CameraChangeListener(final MapFragment mapFragment, final Point lastPoint, final View progressBar) {
		this.mapFragment = mapFragment;
		this.lastPoint = lastPoint;
		this.progressBar = progressBar;
	}

	@Override
	public void onCameraChange(final CameraPosition position) {
		// Multiplying by 10 and casting keeps one decimal: latitude 48.27 and 48.21 both give 482,
		// so a move between them is skipped.
		if (Nachrichtenservice.loaded && (lastPoint.x != (int) (position.target.latitude * 10) || lastPoint.y != (int) (position.target.longitude * 10))) {
			lastPoint.x = (int) (position.target.latitude * 10);
			lastPoint.y = (int) (position.target.longitude * 10);
			Log.d("map", "info: " + position.target.latitude + " " + position.target.longitude + " " + lastPoint.x + " " + lastPoint.y);
			// Cleared before the request so no other fetch starts and the wait task blocks until
			// it becomes true again.
			Nachrichtenservice.loaded = false;
			progressBar.setVisibility(View.VISIBLE);
			Nachrichtenservice.requestMapMessages(mapFragment.getActivity(), position.target.latitude, position.target.longitude);

			// The handler is built on the thread running this callback, so its message is handled
			// back on that thread's looper.
			final MarkerRefreshHandler handler = new MarkerRefreshHandler(this);
			final ReadyWaitTask task = new ReadyWaitTask(this, handler);
			final Timer timer = new Timer();
			timer.schedule(task, 100);
		}
	}
}
