// Stand-in for the maps library's UI settings.
package com.google.android.gms.maps;

public final class UiSettings {

	boolean myLocationButtonEnabled;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
