// Stand-in for the maps library's camera update: a new target, a new zoom, or both.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	final LatLng target;
	final Float zoom;

	CameraUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	CameraPosition applyTo(CameraPosition camera) {
		return new CameraPosition(target == null ? camera.target : target, zoom == null ? camera.zoom : zoom);
	}
}
