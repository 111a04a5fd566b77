/*
 * Follows a message from the nearby wall onto the map. It checks that the map keeps its messages
 * by id and shows the chosen message's info window. It also checks that moving the camera loads
 * messages from newly visible areas, and that the info window opens the write screen to answer the
 * message.
 */
package info.mimetor.toiletwall.fragment.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import domain.Nachricht;

import info.mimetor.toiletwall.Host;
import info.mimetor.toiletwall.MainActivity;
import info.mimetor.toiletwall.R;
import info.mimetor.toiletwall.fragment.wall.PagedWallFragment;
import info.mimetor.toiletwall.fragment.write.WriteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	@Test
	public void showsTheWallFetchesNewCellsAndAnswersFromTheInfoWindow() throws Exception {
		Host.device(52.52, 13.405);
		Host.post(new Nachricht("here", 13.405, 52.52), "device2");
		Host.post(new Nachricht("there", 13.41, 52.52), "device2");
		MainActivity activity = Host.start();
		ListView wall = PagedWallFragment.listView;
		// Row 2 holds "there", and its map button opens the map focused on that message.
		Nachricht there = (Nachricht) wall.getItemAtPosition(2);
		wall.getAdapter().getView(2, null, wall).findViewById(R.id.gotoMap).performClick();
		Host.settle();

		MapFragment map = (MapFragment) Host.screen(activity);
		// Both posted messages are known to the map after the jump.
		assertEquals(2, map.messagesById.size());
		ViewGroup mapView = (ViewGroup) map.getView().findViewById(R.id.map1);
		// The info window is taken as the last child of the map view.
		ViewGroup infoWindow = (ViewGroup) mapView.getChildAt(mapView.getChildCount() - 1);
		assertEquals("there", ((TextView) infoWindow.findViewById(R.id.textView1)).getText().toString());

		Host.post(new Nachricht("far away", 13.6, 52.7), "device2");
		// A short move east stays inside areas already loaded, so "far away" is not fetched yet.
		// Moving the camera onto it adds a third message.
		map.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.52, 13.409), 15));
		Host.settle();
		assertEquals(2, map.messagesById.size());
		map.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.7, 13.6), 15));
		Host.settle();
		assertEquals(3, map.messagesById.size());

		// Clicking the info window makes "there" the message being answered and opens the write
		// screen.
		infoWindow.performClick();
		Host.settle();
		assertSame(there, MainActivity.currentMessage);
		assertTrue(Host.screen(activity) instanceof WriteFragment);
	}
}
