/*
 * Drives MainActivity under Robolectric through Host. The first test checks the start screen, the
 * order of the nearby wall and the reply badge across a simulated restart. The second test goes
 * through every navigation drawer entry and checks that the drawer opens by itself only until the
 * user has opened it once. Both tests rely on Host.device resetting the static state the app keeps
 * between activities. They also rely on Host.settle running the started services before anything
 * is asserted.
 */
package info.mimetor.toiletwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import domain.Nachricht;

import info.mimetor.toiletwall.background.Alarm;
import info.mimetor.toiletwall.fragment.map.MapFragment;
import info.mimetor.toiletwall.fragment.paint.PaintFragment;
import info.mimetor.toiletwall.fragment.wall.AdPagedWallFragment;
import info.mimetor.toiletwall.fragment.wall.AdWallFragment;
import info.mimetor.toiletwall.fragment.wall.PagedWallFragment;
import info.mimetor.toiletwall.fragment.wall.WallFragment;
import info.mimetor.toiletwall.fragment.welcome.WelcomeFragment;
import info.mimetor.toiletwall.fragment.write.WriteFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTheNearbyWallAndCountsSeenReplies() throws Exception {
		Host.device(52.52, 13.405);
		// Both messages are posted as another device before the app starts. Since longitude comes
		// first, near is 0.001 degrees east of the device, about 70 m.
		Host.post(new Nachricht("far", 13.5, 52.6), "device2");
		Host.post(new Nachricht("near", 13.406, 52.52), "device2");
		MainActivity first = Host.start();
		// No reply has been fetched yet, so the badge shows zero.
		assertEquals("0", ((Button) first.findViewById(R.id.badge)).getText().toString());

		Nachricht reply = new Nachricht("reply", 13.405, 52.52);
		// The reply references replyUuid, and running the alarm with settle fetches it in the
		// background. The restarted app must then count it on its badge.
		reply.referenceMessage = Nachrichtenservice.replyUuid;
		Host.post(reply, "device2");
		new Alarm().onReceive(RuntimeEnvironment.getApplication(), new Intent());
		Host.settle();

		// The app is started again in a new process.
		Nachrichtenservice.nearbyMessages.clear();
		// Clearing the in-memory list and the loaded flag makes the second start behave like a new
		// process, so the wall has to be loaded again.
		Nachrichtenservice.loaded = false;
		MainActivity activity = Host.start();
		// Once loading is done, the progress bar is hidden and the container shows the paged
		// nearby wall.
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.container).getVisibility());
		assertTrue(Host.screen(activity) instanceof PagedWallFragment);
		ListView wall = PagedWallFragment.listView;
		// Row 0 is the refresh header, so messages start at position 1, nearest first. Reply lies
		// at the device's own point, near about 70 m away, and far several kilometres away.
		assertEquals("reply", ((Nachricht) wall.getItemAtPosition(1)).text);
		assertEquals("near", ((Nachricht) wall.getItemAtPosition(2)).text);
		assertEquals("far", ((Nachricht) wall.getItemAtPosition(3)).text);
		// Builds the view for row 3 straight from the adapter so the test can read the distance
		// text it renders for far.
		TextView distance = (TextView) wall.getAdapter().getView(3, null, wall).findViewById(R.id.textView2);
		assertEquals("Distance: 10.971 km", distance.getText().toString());

		Button badge = (Button) activity.findViewById(R.id.badge);
		// The badge counts the reply the alarm fetched, and clicking the badge must open the map.
		assertEquals("1", badge.getText().toString());
		badge.performClick();
		Host.settle();
		assertTrue(Host.screen(activity) instanceof MapFragment);
	}

	@Test
	public void drawerSwitchesScreensAndOpensOnceUntilLearned() throws Exception {
		Host.device(52.52, 13.405);
		// Keeps the controller so the activity can be recreated further down.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Host.settle();
		MainActivity activity = controller.get();
		NavigationDrawerFragment drawer = MainActivity.drawerFragment;
		// A fresh device has not yet learned the drawer, so the drawer starts open.
		assertTrue(drawer.isDrawerOpen());

		// Lists the expected screen for each drawer entry, in drawer order. The null entry starts
		// an external view intent instead of showing a fragment.
		Class<?>[] screens = { WelcomeFragment.class, PagedWallFragment.class, AdPagedWallFragment.class,
				WallFragment.class, PaintFragment.class, WriteFragment.class, MapFragment.class, null, AdWallFragment.class };
		ListView entries = (ListView) activity.findViewById(R.id.navigation_drawer);
		assertEquals(9, entries.getCount());
		for (int i = 0; i < screens.length; i++) {
			shadowOf(entries).performItemClick(i);
			Host.settle();
			if (screens[i] == null) {
				assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
			} else {
				assertEquals(screens[i], Host.screen(activity).getClass());
			}
			// Lets the closing slide finish before the drawer state is read.
			slide(activity);
			assertFalse(drawer.isDrawerOpen());
		}

		// The home button opens the drawer and records that the user has learned it, and a second
		// press closes it again.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		slide(activity);
		assertTrue(drawer.isDrawerOpen());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("navigation_drawer_learned", false));
		shadowOf(activity).clickMenuItem(android.R.id.home);
		slide(activity);
		assertFalse(drawer.isDrawerOpen());

		// Entry 3 must survive recreation as the drawer's current position. A later start must not
		// open the drawer now that it has been learned.
		shadowOf(entries).performItemClick(3);
		controller.recreate();
		Host.settle();
		assertEquals(3, MainActivity.drawerFragment.currentPosition);
		Host.start();
		assertFalse(MainActivity.drawerFragment.isDrawerOpen());
	}

	/** Draws the screen frame by frame, as the display does, until the drawer's slide has ended. */
	static void slide(MainActivity activity) {
		// Forty frames of 20 ms give the drawer 800 ms of animation time. Each frame is drawn into
		// a 1 by 1 bitmap so the views advance their animation as they would on a display.
		View screen = activity.getWindow().getDecorView();
		for (int frame = 0; frame < 40; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			screen.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		}
	}
}
