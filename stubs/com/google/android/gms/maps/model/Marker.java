// Stand-in for the maps library's marker: its map shows the info window.
package com.google.android.gms.maps.model;

public final class Marker {

	final MarkerOptions options;
	final Runnable infoWindowShower;

	public Marker(MarkerOptions options, Runnable infoWindowShower) {
		this.options = options;
		this.infoWindowShower = infoWindowShower;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public void showInfoWindow() {
		infoWindowShower.run();
	}
}
