/*
 * Unit tests for the Nachricht value rules and the two helpers used with it. They run under
 * Robolectric with native graphics so that real bitmaps are encoded and decoded. They cover
 * equality, the id, reading the date, scaling images when a message is built, when ImageDecoder
 * returns null, and the order DistanceComparator produces.
 */
package domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;

import app.util.ImageDecoder;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import sorting.DistanceComparator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

	static Bitmap bitmap(int width, int height) {
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	@Test
	public void messagesEqualOnTextAndPlaceOrOnImageData() {
		Nachricht text = new Nachricht("hi", 1, 2);
		assertEquals(text, new Nachricht("hi", 1, 2));
		assertNotEquals(text, new Nachricht("hi", 1, 3));
		Nachricht image = new Nachricht(bitmap(4, 4), 1, 2);
		// Image messages compare on the encoded image alone, so two blank 4 by 4 bitmaps at
		// different places are equal. A text message never equals an image message, whichever side
		// the comparison starts from.
		assertEquals(image, new Nachricht(bitmap(4, 4), 5, 6));
		assertNotEquals(text, image);
		assertNotEquals(image, text);
	}

	@Test
	public void idIsTheStoredOneOrAHashOfContentAndPlace() {
		Nachricht text = new Nachricht("hi", 1, 2);
		// A computed id is 64 characters long and depends on both the text and the place. An id
		// read from JSON takes precedence over the computed one.
		assertEquals(64, text.id().length());
		assertEquals(text.id(), new Nachricht("hi", 1, 2).id());
		assertNotEquals(text.id(), new Nachricht("hi", 1, 3).id());
		assertEquals("stored", new Gson().fromJson("{\"id\":\"stored\",\"text\":\"hi\"}", Nachricht.class).id());
	}

	@Test
	public void timestampReadsTheDateOrFallsBackToNow() {
		Nachricht message = new Nachricht("hi", 1, 2);
		message.date = "2020-01-02 03:04:05";
		// GregorianCalendar counts months from zero, so month 0 is the first month written in the
		// date string.
		assertEquals(new GregorianCalendar(2020, 0, 2, 3, 4, 5).getTimeInMillis(), message.timestamp());
		message.date = "yesterday";
		// A date that cannot be read falls back to the current time, so the result is at least the
		// time taken just before the call.
		long before = System.currentTimeMillis();
		assertTrue(message.timestamp() >= before);
	}

	@Test
	public void largeImagesAreScaledToAHeightOf700KeepingTheirRatio() {
		// A 1400 by 1000 bitmap is scaled by 700 / 1000 = 0.7, giving 980 by 700. A 20 by 10
		// bitmap is already below that height and keeps its size.
		Bitmap large = ImageDecoder.decode(new Nachricht(bitmap(1400, 1000), 0, 0).stringImage);
		assertEquals(980, large.getWidth());
		assertEquals(700, large.getHeight());
		Bitmap small = ImageDecoder.decode(new Nachricht(bitmap(20, 10), 0, 0).stringImage);
		assertEquals(20, small.getWidth());
		assertEquals(10, small.getHeight());
	}

	@Test
	public void imageDecoderGivesNullForMissingOrBadImages() {
		assertNull(ImageDecoder.decode(null));
		// Text that is not Base64 gives null, and so do valid Base64 bytes that are not an image.
		assertNull(ImageDecoder.decode("not base64 !"));
		assertNull(ImageDecoder.decode(Base64.encodeToString("text".getBytes(), Base64.DEFAULT)));
	}

	@Test
	public void distanceComparatorPutsNearerMessagesFirstOnTheGlobe() {
		// At 60 degrees north one degree of longitude is about 56 km, less than 0.6 degrees of latitude.
		Nachricht east = new Nachricht("east", 11, 60);
		// The constructor takes longitude before latitude. North therefore lies 0.6 degrees of
		// latitude, about 67 km, from the comparator's point, which is farther than east. Sorting
		// on the raw degree difference would wrongly put north first.
		Nachricht north = new Nachricht("north", 10, 60.6);
		Nachricht here = new Nachricht("here", 10, 60);
		List<Nachricht> messages = Arrays.asList(north, east, here);
		messages.sort(new DistanceComparator(10, 60));
		assertEquals(Arrays.asList(here, east, north), messages);
	}
}
