package info.mimetor.toiletwall;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.ListView;

import app.util.Encryptor;
import app.util.HttpClientUtil;
import app.util.LocationFinder;
import app.util.MessageServer;

import com.google.gson.Gson;

import domain.Nachricht;

import info.mimetor.toiletwall.fragment.map.MapFragment;
import info.mimetor.toiletwall.fragment.wall.AdPagedWallFragment;
import info.mimetor.toiletwall.fragment.wall.PagedWallFragment;
import info.mimetor.toiletwall.fragment.wall.WallFragment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of running the app under Robolectric: a device with a location fix, a message
 * server stand-in the app is pointed at, and running the services that the app starts.
 */
public class Host {

	public static MessageServer server;

	/** A fresh device at the given place, and a fresh server. */
	public static void device(double lat, double lon) throws Exception {
		for (List<?> list : List.of(Nachrichtenservice.nearbyMessages, Nachrichtenservice.wallMessages,
				Nachrichtenservice.ownMessages, Nachrichtenservice.replyMessages, Nachrichtenservice.randomMessages,
				Nachrichtenservice.recentMessages, Nachrichtenservice.widgetMessages)) {
			list.clear();
		}
		Nachrichtenservice.loaded = false;
		LocationFinder.lastLocation = null;
		MainActivity.currentMessage = null;
		MapFragment.focusedMessage = null;
		PagedWallFragment.page = AdPagedWallFragment.page = WallFragment.page = 0;
		PagedWallFragment.adapter = null;
		serve();

		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
		shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(lat, lon, 10));
	}

	/** A fresh server that the app is pointed at. */
	public static void serve() throws Exception {
		if (server != null) {
			server.stop();
		}
		server = new MessageServer();
		System.setProperty("toiletwall.server", server.url());
	}

	/** Posts a message to the server as another device's app does. */
	public static void post(Nachricht nachricht, String device) throws Exception {
		HttpClientUtil.httpPost(server.url(), Encryptor.encrypt(new Gson().toJson(nachricht), device), device);
	}

	/** Opens a drawer entry as the user does. */
	public static void open(MainActivity activity, int entry) {
		shadowOf((ListView) activity.findViewById(R.id.navigation_drawer)).performItemClick(entry);
		settle();
	}

	/** The screen that the container shows. */
	public static Object screen(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** The texts of a wall's rows below its refresh header. */
	public static List<String> rows(ListView wall) {
		List<String> rows = new ArrayList<String>();
		for (int i = 1; i < wall.getCount(); i++) {
			rows.add(((Nachricht) wall.getItemAtPosition(i)).text);
		}
		return rows;
	}

	public static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	public static Location fix(double lat, double lon, float accuracy) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setAccuracy(accuracy);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return fix;
	}

	/** Starts the app from its launcher and waits until it has loaded. */
	public static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return activity;
	}

	/** Runs the started services and the main looper until neither has anything left to do. */
	public static void settle() {
		Application app = RuntimeEnvironment.getApplication();
		for (int quiet = 0; quiet < 5;) {
			Intent intent = shadowOf(app).getNextStartedService();
			if (intent != null) {
				Robolectric.buildIntentService(Nachrichtenservice.class, intent).create().handleIntent();
				quiet = 0;
			} else {
				try {
					Thread.sleep(120);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				quiet++;
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
