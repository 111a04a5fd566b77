/*
 * Models a serializable message at a longitude/latitude position that carries either text or a PNG
 * image encoded as Base64, plus a creation date string. The text constructor stores the text as
 * given, while the bitmap constructor shrinks large images and encodes them. id() returns a stored
 * id or derives a SHA-256 hex value from content and position, and timestamp() turns the date
 * string back into epoch milliseconds.
 */
package domain;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import app.util.HashUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Nachricht implements Serializable {

	private static final long serialVersionUID = 7772577704615372297L;

	/**
	 * Shared by both constructors for formatting and by timestamp() for parsing, so the written
	 * and read patterns always match.
	 */
	@SuppressLint("SimpleDateFormat")
	public static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private String id;

	public String uuid;
	public String text;
	public String textcolor = "#00ff00";
	public String backgroundcolor = "#000000";
	public String stringImage;
	public double lat;
	public double lon;
	public double distance;
	public String date;
	public String referenceMessage;
	public String spam;

	public boolean online = false;

	public Nachricht(String text, double lon, double lat) {
		this.text = text;
		this.lon = lon;
		this.lat = lat;
		this.date = df.format(new Date());
	}

	public Nachricht(Bitmap bitmap, double lon, double lat) {
		this.lon = lon;
		this.lat = lat;

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		// Large images are scaled to a height of 700 pixels, keeping the aspect ratio
		if (w > 700 || h > 700) {
			// Width scales by this ratio, so a 1000x2000 image becomes 350x700.
			double aspectRatio = w / (double) h;

			Log.d("rescale", "rescale");

			bitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.round(aspectRatio * 700), 700, true);
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality value of 90.
		bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);

		try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		byte[] byteArray = baos.toByteArray();

		stringImage = Base64.encodeToString(byteArray, Base64.DEFAULT);

		this.date = df.format(new Date());
	}

	@Override
	public boolean equals(Object obj) {
		Nachricht other = (Nachricht) obj;

		boolean b;

		// Text messages match on text and exact position, and image messages on encoded data
		// alone. Any other pairing is unequal.
		if (this.text != null && other.text != null) {
			b = this.text.equals(other.text) && this.lon == other.lon && this.lat == other.lat;
		} else if (this.stringImage != null && other.stringImage != null) {
			b = this.stringImage.equals(other.stringImage);
		} else {
			b = false;
		}

		return b;
	}

	public String id() {
		String id;

		if (this.id != null && this.id.length() > 0) {
			id = this.id;
		} else {
			// Without a stored id, one is derived from a hash of content and position
			String content = (this.text == null ? "" : this.text) + (this.stringImage == null ? "" : this.stringImage) + this.lon + this.lat;

			try {
				id = HashUtil.sha256Hex(content);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				// If SHA-256 is unavailable, the id falls back to an empty string.
				id = "";
			}
		}

		return id;
	}

	public long timestamp() {
		long timestamp;

		try {
			timestamp = df.parse(this.date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			// If the date cannot be parsed, the current time is used instead.
			timestamp = new Date().getTime();
		}

		return timestamp;
	}
}
