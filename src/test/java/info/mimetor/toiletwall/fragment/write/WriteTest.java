/*
 * Robolectric test of writing a message: it sets background and text colours through the palette
 * activity and sends a text. It then finds that text in the nearby and own message lists and in
 * the server's answer. Finally it checks that an empty text, or a send with no known location,
 * starts no service.
 */
package info.mimetor.toiletwall.fragment.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.util.HttpClientUtil;
import app.util.LocationFinder;

import com.larswerkman.holocolorpicker.ColorPicker;

import domain.Nachricht;

import info.mimetor.toiletwall.Host;
import info.mimetor.toiletwall.MainActivity;
import info.mimetor.toiletwall.Nachrichtenservice;
import info.mimetor.toiletwall.R;
import info.mimetor.toiletwall.fragment.paint.PaletteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WriteTest {

	/** Opens the palette from the colours button, picks a colour and presses one of its buttons. */
	static void pick(MainActivity activity, int color, int button) {
		// A lone ACTION_UP at (1,1), with no ACTION_DOWN before it, is the only event sent, and it
		// is expected to start the palette.
		activity.findViewById(R.id.changeColors).dispatchTouchEvent(
				MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		// Robolectric only records started activities, so the palette is built by hand from that
		// intent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("write", intent.getStringExtra("action"));
		Activity palette = Robolectric.buildActivity(PaletteActivity.class, intent).setup().get();
		((ColorPicker) palette.findViewById(R.id.picker)).setColor(color);
		palette.findViewById(button).performClick();
		assertTrue(palette.isFinishing());
	}

	@Test
	public void sendsTheTextWithPaletteColours() throws Exception {
		Host.device(52.52, 13.405);
		MainActivity activity = Host.start();
		Host.open(activity, 5);
		// The alpha byte is dropped: 0x80ff0000 becomes "#FF0000", as checked below; button 1 sets
		// the background and button 2 the text colour.
		pick(activity, 0x80ff0000, R.id.paletteButton1);
		pick(activity, 0xff00ff00, R.id.paletteButton2);
		assertEquals("#FF0000", WriteFragment.backgroundColor);
		assertEquals("#00FF00", WriteFragment.textColor);

		WriteFragment.editText.setText("hello");
		activity.findViewById(R.id.button1).performClick();
		// The nearby list holds the text right after the click, while the own list is read only
		// after Host.settle().
		assertEquals("hello", Nachrichtenservice.nearbyMessages.get(0).text);
		Host.settle();
		Nachricht sent = Nachrichtenservice.ownMessages.get(0);
		assertTrue(sent.online);
		assertEquals("#FF0000", sent.backgroundcolor);
		String kept = HttpClientUtil.httpGet(Host.server.url() + "?lo=13.405&lat=52.52&lim=5&page=0");
		// Passing kept as the assertion message shows the whole server answer on failure, and the
		// exact substring also fixes the JSON field order.
		assertTrue(kept, kept.contains("\"text\":\"hello\",\"textcolor\":\"#00FF00\",\"backgroundcolor\":\"#FF0000\""));

		activity.findViewById(R.id.clearText).performClick();
		assertEquals("", WriteFragment.editText.getText().toString());
		activity.findViewById(R.id.button1).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		// Without a last location the send only shows a toast and starts no service.
		LocationFinder.lastLocation = null;
		WriteFragment.editText.setText("where?");
		activity.findViewById(R.id.button1).performClick();
		assertEquals("Wait while detecting location..", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}
}
