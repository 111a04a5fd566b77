/*
 * Sorts Nachricht objects by their distance in metres on the globe from one fixed point, so nearer
 * messages come first. The distance comes from Location.distanceBetween and is worked out afresh
 * for both messages on every compare call.
 */
package sorting;

import android.location.Location;

import domain.Nachricht;

import java.util.Comparator;

/**
 * Orders messages nearer to the given point first.
 */
public class DistanceComparator implements Comparator<Nachricht> {

	final double lon;
	final double lat;

	/**
	 * Takes longitude before latitude, which is the reverse of the order distanceBetween expects.
	 */
	public DistanceComparator(double lon, double lat) {
		this.lon = lon;
		this.lat = lat;
	}

	float distanceTo(Nachricht nachricht) {
		float[] results = new float[1];
		Location.distanceBetween(lat, lon, nachricht.lat, nachricht.lon, results);
		return results[0];
	}

	@Override
	public int compare(Nachricht a, Nachricht b) {
		return Float.compare(distanceTo(a), distanceTo(b));
	}
}
