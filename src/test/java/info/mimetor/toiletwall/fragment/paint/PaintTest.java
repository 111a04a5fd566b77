/*
 * Tests the paint screen: picking a colour in PaletteActivity, recording strokes from touches, and
 * sending them as an image message that also reaches the nearby list. It also tests clearing the
 * strokes and redrawing when the selected message changes. Painter.paintColor and
 * MainActivity.currentMessage are static fields, so the palette, the painter and these tests all
 * share them.
 */
package info.mimetor.toiletwall.fragment.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.util.ImageDecoder;

import domain.Nachricht;

import info.mimetor.toiletwall.Host;
import info.mimetor.toiletwall.MainActivity;
import info.mimetor.toiletwall.Nachrichtenservice;
import info.mimetor.toiletwall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaintTest {

	/**
	 * Sends the touch through the drawer layout so it reaches the paint view the way a finger
	 * would, at the given coordinates.
	 */
	static void touch(int action, float x, float y) {
		MainActivity.drawerLayout.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	@Test
	public void sendsTheStrokesAsAnImageMessageAndClears() throws Exception {
		Host.device(52.52, 13.405);
		MainActivity activity = Host.start();
		Host.open(activity, 4);

		activity.findViewById(R.id.changePaintColors).performClick();
		// The colour button starts PaletteActivity, which the test builds from the started intent.
		// Confirming with its second button must store the chosen colour in Painter.paintColor.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		PaletteActivity palette = Robolectric.buildActivity(PaletteActivity.class, intent).setup().get();
		palette.colorPicker.setColor(0xff0000ff);
		palette.findViewById(R.id.paletteButton2).performClick();
		assertEquals(palette.colorPicker.getColor(), Painter.paintColor);

		// Two moves record two points. The up event does not add a third point; it ends the
		// stroke, which shows as drawing false on the last point.
		touch(MotionEvent.ACTION_MOVE, 10, 10);
		touch(MotionEvent.ACTION_MOVE, 60, 40);
		touch(MotionEvent.ACTION_UP, 60, 40);
		Painter painter = PaintFragment.paintView;
		assertEquals(2, painter.points.size());
		assertTrue(painter.points.get(0).drawing);
		assertFalse(painter.points.get(1).drawing);
		assertEquals(Painter.paintColor, painter.points.get(0).color);

		// Sending encodes the strokes as a decodable image and posts it online. The same image
		// then sits at the top of the nearby list.
		activity.findViewById(R.id.button1).performClick();
		Host.settle();
		Nachricht sent = Nachrichtenservice.ownMessages.get(0);
		assertTrue(sent.online);
		assertNotNull(ImageDecoder.decode(sent.stringImage));
		assertEquals(sent.stringImage, Nachrichtenservice.nearbyMessages.get(0).stringImage);

		// Clearing removes every recorded point.
		activity.findViewById(R.id.clearPaint).performClick();
		assertEquals(0, painter.points.size());
	}

	@Test
	public void drawsTheImageOfTheMessageSelectedNow() {
		// Builds a painter outside any layout, with null attributes, and draws straight onto a 20
		// by 20 canvas.
		Painter painter = new Painter(RuntimeEnvironment.getApplication(), null);
		Canvas canvas = new Canvas(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
		MainActivity.currentMessage = new Nachricht(Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888), 0, 0);
		painter.draw(canvas);
		// The bitmap must follow the message selected at drawing time, so after the 6 by 6 image
		// it is 6 wide, not the 5 drawn first.
		MainActivity.currentMessage = new Nachricht(Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888), 0, 0);
		painter.draw(canvas);
		// Resets the shared static so later tests start with no selection.
		MainActivity.currentMessage = null;
		assertEquals(6, painter.bitmap.getWidth());
	}
}
