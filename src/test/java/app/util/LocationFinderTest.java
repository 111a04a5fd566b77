/*
 * Checks how the location finder behaves when GPS is off and only the network provider is on. On
 * start the app asks whether to open the location settings. A network reading with 600 m accuracy
 * is ignored, and one with 100 m, taken two seconds later, replaces the last location.
 * LocationFinder.lastLocation is a static field shared by all the steps, so the steps must run in
 * this order.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import info.mimetor.toiletwall.Host;
import info.mimetor.toiletwall.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationFinderTest {

	/**
	 * Host.fix builds a GPS location. Setting the provider makes it a network reading, which
	 * matters because only the network provider is enabled here.
	 */
	static Location networkFix(double lat, double lon, float accuracy) {
		Location fix = Host.fix(lat, lon, accuracy);
		fix.setProvider(LocationManager.NETWORK_PROVIDER);
		return fix;
	}

	@Test
	public void gpsOffAsksForTheSettingsAndInaccurateFixesAreIgnored() throws Exception {
		Host.device(52.52, 13.405);
		// GPS is disabled while the network provider stays on, and this is what makes the app show
		// the settings dialog when it starts.
		shadowOf(Host.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(Host.locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Pressing the positive button must open the system location settings screen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		// A second finder started directly shows the dialog again, and declining it must start no
		// activity.
		new LocationFinder(activity).startUpdates(false);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Keeps the location as it was before the simulated readings, so the test can check that
		// the 600 m reading leaves the very same object in place.
		Location known = LocationFinder.lastLocation;
		shadowOf(Host.locationManager()).simulateLocation(networkFix(48.1, 11.5, 600));
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(known, LocationFinder.lastLocation);
		// Moves the looper clock on two seconds before the 100 m reading, which must then become
		// the last location.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		shadowOf(Host.locationManager()).simulateLocation(networkFix(48.2, 11.5, 100));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(48.2, LocationFinder.lastLocation.getLatitude(), 0);
	}
}
