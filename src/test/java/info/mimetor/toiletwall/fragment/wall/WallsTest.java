/*
 * Exercises the four walls and their shared MessageAdapter, using messages posted to Host's
 * server. The nearby wall pages by distance, the recent wall shows newest first, the random wall
 * shows sets, and the replies wall shows replies to the device's messages. Row 0 of each wall is a
 * refresh header. A loader row follows a page of more than three messages on every wall except the
 * replies wall. Scrolling to the loader row loads the next page only when loading is armed and the
 * data is loaded. Page numbers are static fields, reset by Host.device and checked after each
 * scroll or refresh.
 */
package info.mimetor.toiletwall.fragment.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import domain.Nachricht;

import info.mimetor.toiletwall.Host;
import info.mimetor.toiletwall.MainActivity;
import info.mimetor.toiletwall.Nachrichtenservice;
import info.mimetor.toiletwall.R;
import info.mimetor.toiletwall.fragment.map.MapFragment;
import info.mimetor.toiletwall.fragment.write.WriteFragment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallsTest {

	/**
	 * The text of the placeholder Nachricht used as the loader row, so Host.rows reads it like any
	 * other message text.
	 */
	static final String LOADER = MessageAdapter.loadingPlaceholder.text;

	/**
	 * Each message lies 0.001 degrees of longitude, about 70 m at this latitude, east of the one
	 * before. On the nearby wall, posting order is therefore distance order.
	 */
	static void post(int count, String prefix) throws Exception {
		for (int i = 0; i < count; i++) {
			Host.post(new Nachricht(prefix + i, 13.405 + i * 0.001, 52.52), "device2");
		}
	}

	/** Scrolls to the first row, which arms the page loader, then to the loader row at the end. */
	static void scrollToLoader(ListView wall) {
		// The onScroll arguments are the first visible row, the visible count and the total. The
		// first call starts at row 1, which arms loading. The second call makes the last three
		// rows visible, which puts the loader row on screen.
		AbsListView.OnScrollListener listener = shadowOf(wall).getOnScrollListener();
		int total = wall.getCount();
		listener.onScroll(wall, 1, 3, total);
		listener.onScroll(wall, total - 3, 3, total);
		Host.settle();
	}

	/** A click on the row of a text message opens the write screen on it. */
	static void clickReplies(MainActivity activity, ListView wall, int row) {
		// Takes the message before the click so the test can check that this very object becomes
		// the message being answered and that its text fills the editor.
		Nachricht message = (Nachricht) wall.getItemAtPosition(row);
		shadowOf(wall).performItemClick(row);
		Host.settle();
		assertSame(message, MainActivity.currentMessage);
		assertTrue(Host.screen(activity) instanceof WriteFragment);
		assertEquals(message.text, WriteFragment.editText.getText().toString());
	}

	@Test
	public void nearbyWallRefreshesPagesRepliesAndGoesToTheMap() throws Exception {
		Host.device(52.52, 13.405);
		post(70, "n");
		MainActivity activity = Host.start();
		ListView wall = PagedWallFragment.listView;
		List<String> rows = Host.rows(wall);
		// Seventy messages give a first page of 50, followed by the loader row at index 50.
		assertEquals(51, rows.size());
		assertEquals("n0", rows.get(0));
		assertEquals(LOADER, rows.get(50));

		post(1, "new");
		// Clicking the header view refreshes the wall. new0 sits at the device's point like n0, so
		// it lands directly after it.
		wall.getAdapter().getView(0, null, wall).performClick();
		Host.settle();
		assertEquals("new0", Host.rows(wall).get(1));

		scrollToLoader(wall);
		// Loading a page replaces the rows instead of adding to them, so the wall now starts at
		// n48 and holds 23 rows.
		assertEquals(1, PagedWallFragment.page);
		rows = Host.rows(wall);
		assertEquals(23, rows.size());
		assertEquals("n48", rows.get(0));
		assertEquals("n69", rows.get(21));

		// On the second page, the map button of row 2 opens the map. Going back to entry 1 then
		// shows a wall whose row 3 opens the write screen.
		wall.getAdapter().getView(2, null, wall).findViewById(R.id.gotoMap).performClick();
		Host.settle();
		assertTrue(Host.screen(activity) instanceof MapFragment);
		Host.open(activity, 1);
		clickReplies(activity, PagedWallFragment.listView, 3);
	}

	@Test
	public void recentWallShowsNewestFirstPagesAndRefreshes() throws Exception {
		Host.device(52.52, 13.405);
		post(12, "r");
		MainActivity activity = Host.start();
		Host.open(activity, 2);
		ListView wall = AdPagedWallFragment.listView;
		List<String> rows = Host.rows(wall);
		// Twelve messages, newest first, give a page of ten, r11 down to r2, followed by the
		// loader.
		assertEquals(11, rows.size());
		assertEquals("r11", rows.get(0));
		assertEquals("r2", rows.get(9));
		assertEquals(LOADER, rows.get(10));

		scrollToLoader(wall);
		// The second page holds only r1 and r0. Two messages are not more than three, so no loader
		// row follows.
		assertEquals(Arrays.asList("r1", "r0"), Host.rows(wall));

		// Refreshing sets the page back to 0 and shows the newest message first again.
		wall.getAdapter().getView(0, null, wall).performClick();
		Host.settle();
		assertEquals(0, AdPagedWallFragment.page);
		assertEquals("r11", Host.rows(wall).get(0));
		clickReplies(activity, wall, 1);
	}

	@Test
	public void randomWallShowsUpToTenAndLoadsAnotherSet() throws Exception {
		Host.device(52.52, 13.405);
		post(5, "x");
		MainActivity activity = Host.start();
		Host.open(activity, 3);
		ListView wall = WallFragment.listView;
		List<String> rows = Host.rows(wall);
		// Five messages is more than three, so the loader follows at index 5. The order is random,
		// so the rest are compared as a set.
		assertEquals(LOADER, rows.remove(5));
		assertEquals(new HashSet<String>(Arrays.asList("x0", "x1", "x2", "x3", "x4")), new HashSet<String>(rows));

		// With ten more messages on the server, the next set fills ten rows plus the loader.
		// Refreshing returns the page to 0.
		post(10, "y");
		scrollToLoader(wall);
		assertEquals(1, WallFragment.page);
		assertEquals(11, Host.rows(wall).size());
		wall.getAdapter().getView(0, null, wall).performClick();
		Host.settle();
		assertEquals(0, WallFragment.page);
		clickReplies(activity, wall, 2);
	}

	@Test
	public void repliesWallShowsRepliesToOwnMessages() throws Exception {
		Host.device(52.52, 13.405);
		post(2, "other");
		MainActivity activity = Host.start();
		Nachricht reply = new Nachricht("reply", 13.405, 52.52);
		reply.referenceMessage = Nachrichtenservice.replyUuid;
		Host.post(reply, "device2");
		// Entry 8 is the replies wall, and it lists only the reply, not the other posted messages.
		Host.open(activity, 8);
		ListView wall = AdWallFragment.listView;
		assertEquals(Arrays.asList("reply"), Host.rows(wall));

		// Reposting the changed object adds a second reply, and a refresh lists both. The replies
		// wall shows no loader row.
		reply.text = "second";
		Host.post(reply, "device2");
		wall.getAdapter().getView(0, null, wall).performClick();
		Host.settle();
		assertEquals(Arrays.asList("reply", "second"), Host.rows(wall));
		assertFalse(Host.rows(wall).contains(LOADER));
		clickReplies(activity, wall, 2);
	}

	@Test
	public void loaderRowFollowsMoreThanThreeMessagesButNeverReplies() throws Exception {
		Host.device(52.52, 13.405);
		// Adds four random, four reply and three nearby messages. Only a list of more than three
		// that is not the replies list gets a loader row.
		for (int i = 0; i < 4; i++) {
			Nachrichtenservice.randomMessages.add(new Nachricht("m" + i, 0, 0));
			Nachrichtenservice.replyMessages.add(new Nachricht("m" + i, 0, 0));
			if (i < 3) {
				Nachrichtenservice.nearbyMessages.add(new Nachricht("m" + i, 0, 0));
			}
		}
		// A notify on one adapter refills every wall's list from the service lists. The recent
		// list stays empty because nothing was added to it.
		MessageAdapter adapter = new MessageAdapter(RuntimeEnvironment.getApplication(), R.layout.entry, WallFragment.messages);
		adapter.notifyDataSetChanged();
		assertEquals(3, PagedWallFragment.messages.size());
		assertEquals(0, AdPagedWallFragment.messages.size());
		assertEquals(4, AdWallFragment.messages.size());
		assertEquals(5, WallFragment.messages.size());
		// Position 4, after the four random messages, is the loader, drawn as a ProgressBar.
		assertTrue(adapter.getView(4, null, new ListView(RuntimeEnvironment.getApplication())) instanceof ProgressBar);
	}

	@Test
	public void scrollLoadsAPageOnlyWhenArmedLoadedAndAtTheLoaderRow() throws Exception {
		Host.device(52.52, 13.405);
		post(5, "n");
		Host.start();
		ListView wall = PagedWallFragment.listView;
		AbsListView.OnScrollListener listener = shadowOf(wall).getOnScrollListener();
		int total = wall.getCount();
		// Seeing the whole list at once does not arm loading. Scrolling from row 1 does, but while
		// loaded is false, reaching the end still leaves the page at 0.
		listener.onScroll(wall, 0, total, total);
		listener.onScroll(wall, 1, 3, total);
		Nachrichtenservice.loaded = false;
		listener.onScroll(wall, total - 3, 3, total);
		assertEquals(0, PagedWallFragment.page);
		Nachrichtenservice.loaded = true;
		// The page advances only when loading is armed, the data is loaded and the loader row is
		// reached. Settle then runs the load this starts.
		listener.onScroll(wall, total - 3, 3, total);
		assertEquals(1, PagedWallFragment.page);
		Host.settle();
	}
}
