/*
 * Tests how Nachrichtenservice keeps the device's own messages. A post made while the server is
 * down stays offline and is sent on the next refresh once a server answers. The own-messages file
 * is restored nearest first, holds at most 99 entries, and leaves the list unchanged when the file
 * contains an object of a foreign class.
 */
package info.mimetor.toiletwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.util.HttpClientUtil;
import app.util.LocationFinder;

import domain.Nachricht;

import info.mimetor.toiletwall.fragment.wall.PagedWallFragment;
import info.mimetor.toiletwall.fragment.write.WriteFragment;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NachrichtenserviceTest {

	/**
	 * Row 0 of the paged wall is the refresh header. Clicking its view starts a reload, and settle
	 * then runs it.
	 */
	static void refreshWall() {
		PagedWallFragment.listView.getAdapter().getView(0, null, PagedWallFragment.listView).performClick();
		Host.settle();
	}

	@Test
	public void aFailedPostStaysOfflineOnDiskAndIsSentOnceTheServerAnswers() throws Exception {
		Host.device(52.52, 13.405);
		MainActivity activity = Host.start();
		// Stopping the server before writing makes the post fail.
		Host.server.stop();
		Host.open(activity, 5);
		WriteFragment.editText.setText("offline");
		activity.findViewById(R.id.button1).performClick();
		Host.settle();
		// The failed post is still kept, marked as not online.
		assertFalse(Nachrichtenservice.ownMessages.get(0).online);

		Host.open(activity, 1);
		refreshWall();
		// The offline message still appears on the refreshed nearby wall.
		assertEquals(Arrays.asList("offline"), Host.rows(PagedWallFragment.listView));

		// Empties the in-memory list and points the app at a fresh server, so the next refresh
		// must take the offline message from disk and post it.
		Nachrichtenservice.ownMessages.clear();
		Host.serve();
		refreshWall();
		assertTrue(Nachrichtenservice.ownMessages.get(0).online);
		// The new server must now return the message for the device's point.
		assertTrue(HttpClientUtil.httpGet(Host.server.url() + "?lo=13.405&lat=52.52&lim=5&page=0").contains("offline"));
	}

	@Test
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void ownMessagesFileRestoresNearestFirstUpToItsLimitAndRefusesForeignClasses() throws Exception {
		Host.device(52.52, 13.405);
		// Loading sorts by distance from lastLocation, so this sets it to the device's point.
		LocationFinder.lastLocation = Host.fix(52.52, 13.405, 10);
		Nachrichtenservice service = Robolectric.buildIntentService(Nachrichtenservice.class).create().get();
		List<Nachricht> own = Nachrichtenservice.ownMessages;
		// Far is at longitude 14, about 40 km east of the device, and near is about 350 m east.
		// They are saved in far-first order so the reload has to reorder them.
		own.add(new Nachricht("far", 14, 52.52));
		own.add(new Nachricht("near", 13.41, 52.52));
		service.saveOwnToDisk();
		own.clear();
		service.loadOwnFromDisk();
		assertEquals("near", own.get(0).text);
		assertEquals("far", own.get(1).text);

		((List) own).add(URI.create("file:/foreign"));
		// The raw list cast lets a URI into the saved file. Loading that file must leave the
		// in-memory list exactly as it was, rather than taking part of the file.
		service.saveOwnToDisk();
		own.clear();
		own.add(new Nachricht("kept", 0, 0));
		service.loadOwnFromDisk();
		assertEquals(1, own.size());
		assertEquals("kept", own.get(0).text);

		own.clear();
		for (int i = 0; i < 100; i++) {
			own.add(new Nachricht("m" + i, 13.405, 52.52));
		}
		service.saveOwnToDisk();
		service.loadOwnFromDisk();
		// Of 100 saved messages, only 99 come back, which is the limit the load keeps.
		assertEquals(99, own.size());
	}
}
