package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Turns the Base64 image text of a Nachricht back into a Bitmap.
 */
public class ImageDecoder {

	/**
	 * Gives null for null or undecodable text.
	 */
	public static Bitmap decode(String stringImage) {
		if (stringImage == null) {
			return null;
		}
		try {
			byte[] bytes = Base64.decode(stringImage, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
