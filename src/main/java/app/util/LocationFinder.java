/*
 * Finds a device location from the network and GPS providers and keeps it in the static
 * lastLocation, which LocationUpdateListener also writes. startUpdates creates one listener per
 * provider, gets the LocationManager from whichever constructor argument was given, seeds
 * lastLocation from the last known fixes, then registers continuous or single updates. stopUpdates
 * unregisters and clears both listeners, so startUpdates can run again. fetchLocation starts and
 * stops without waiting for a callback, so it returns what lastLocation holds right after seeding.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import info.mimetor.toiletwall.MainActivity;

public class LocationFinder {

	LocationUpdateListener gpsListener = null;
	LocationUpdateListener networkListener = null;
	private Context context;
	private MainActivity activity;
	/**
	 * Static and shared by all instances and listeners; it stays null until a provider has cached
	 * or reported a fix.
	 */
	public static Location lastLocation;
	LocationManager locationManager;

	public LocationFinder(Context context) {
		this.context = context;
	}

	public LocationFinder(MainActivity activity) {
		this.activity = activity;
	}

	public static Location fetchLocation(Context context) {
		LocationFinder locationFinder = new LocationFinder(context);

		locationFinder.startUpdates(true);

		if (lastLocation != null) {
			Log.d("fast",
					lastLocation.getLongitude() + " "
							+ lastLocation.getLatitude());
		}

		locationFinder.stopUpdates();
		return lastLocation;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void updateLastLocation(Location location) {
		if (lastLocation == null) {
			lastLocation = location;
		} else if (lastLocation != null
				&& lastLocation.getElapsedRealtimeNanos() < location
						.getElapsedRealtimeNanos()) {
			lastLocation = location;
		}
	}

	private void loadLastKnownLocations() {
		// The network fix is taken first, and a GPS fix replaces it only if it is newer: network
		// at t=1000 and GPS at t=2000 keeps the GPS fix.
		lastLocation = locationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

		Location loc = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		if (loc != null) {
			// Elapsed-realtime timestamps are used on API 17 and above; older devices compare
			// getTime() instead.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
				updateLastLocation(loc);
			} else {
				if (lastLocation != null && loc.getTime() > lastLocation.getTime()) {
					lastLocation = loc;
				} else if (lastLocation == null) {
					lastLocation = loc;
				}
			}
		}

	}

	private void requestUpdates(boolean once) {
		loadLastKnownLocations();

		// Each provider is requested in its own try, so an error for one provider does not stop
		// the other from being registered.
		try {
			if (!once) {
				// In continuous mode updates arrive at most every 1000 ms and only after 10 m of
				// movement.
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 1000, 10,
						networkListener);
				Log.d("location", "Network");
			}
			if (once) {
				// A null looper delivers the callback on the calling thread's looper.
				locationManager.requestSingleUpdate(
						LocationManager.NETWORK_PROVIDER, networkListener,
						null);
				Log.d("location", "Network single once from Service");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (!once) {
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 1000, 10, gpsListener);
				Log.d("location", "GPS Enabled");
			}
			if (once) {
				locationManager.requestSingleUpdate(
						LocationManager.GPS_PROVIDER, gpsListener, null);
				Log.d("location", "GPS Enabled single once from Service");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void stopUpdates() {
		try {
			locationManager.removeUpdates(gpsListener);
			locationManager.removeUpdates(networkListener);
			// Clearing both listeners re-arms startUpdates, which only proceeds when both are
			// null.
			gpsListener = null;
			networkListener = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		Log.d("location", "removing all updates");
	}

	public void startUpdates(boolean once) {
		// A second call while updates are active does nothing.
		if (gpsListener == null
				&& networkListener == null) {
			gpsListener = new LocationUpdateListener(this);
			networkListener = new LocationUpdateListener(this);

			// If both fields were set the context would win, but each constructor sets only one.
			if (activity != null) {
				locationManager = (LocationManager) activity
						.getSystemService(Context.LOCATION_SERVICE);
			}

			if (context != null) {
				locationManager = (LocationManager) (context
						.getSystemService(Context.LOCATION_SERVICE));
			}

			// In single-shot mode the dialog is skipped; fetchLocation uses that mode with the
			// Context constructor, where activity stays null.
			if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				if(!once)
				{
					AppNotifier.showGpsDialog(activity);
				}
			}

			requestUpdates(once);
		}

	}

}
