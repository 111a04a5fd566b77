/*
 * Receives provider callbacks for LocationFinder and writes accurate enough fixes straight into
 * the static LocationFinder.lastLocation. Only location changes are handled; status and provider
 * events are ignored.
 */
package app.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

class LocationUpdateListener implements LocationListener {
	final LocationFinder finder;

	LocationUpdateListener(final LocationFinder finder) {
		this.finder = finder;
	}

	@Override
	public void onLocationChanged(Location location) {
		Log.d("location",
				"here i am! " + location + " " + location.getProvider());

		
		float accuracy = location.getAccuracy();

		Log.d("location", "Accuraty:" + accuracy);

		// A fix is dropped if its accuracy radius is over 500 m: 650 m is logged and ignored,
		// while 30 m replaces the stored fix whatever its age.
		if (accuracy > 500) {
			Log.d("location", "location is not accurate enough. ");
		} else {
			LocationFinder.lastLocation = location;
		}

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}
}
