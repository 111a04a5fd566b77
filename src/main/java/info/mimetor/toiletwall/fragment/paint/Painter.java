/*
 * Custom view that paints a background color, an optional Base64 image taken from the selected
 * message, and freehand strokes built from recorded touch points. Touch moves append points in the
 * current paint color, and lifting the finger ends a stroke by clearing the last point's drawing
 * flag. draw rebuilds the whole picture from this state on every invalidate.
 */
package info.mimetor.toiletwall.fragment.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import info.mimetor.toiletwall.MainActivity;

import java.util.LinkedList;
import java.util.List;

public class Painter extends View implements View.OnTouchListener {
	/**
	 * Static, so a color chosen in the palette applies to every point added afterward.
	 */
	public static int paintColor = Color.BLACK;
	public static int backgroundColor = Color.GRAY;
	public List<PaintPoint> points = new LinkedList<PaintPoint>();
	/**
	 * Decoded form of encodedImage, cached between redraws.
	 */
	Bitmap bitmap;
	String encodedImage = null;

	public Painter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void addPoint(float x, float y, boolean drawing) {
		PaintPoint p = new PaintPoint(this, (int) x, (int) y, paintColor, drawing);
		this.points.add(p);
	}

	@Override
	public void draw(Canvas canvas) {// Background
		canvas.drawColor(backgroundColor);
		if (MainActivity.currentMessage != null) {
			// Compared by reference, so a different string object from the message drops the
			// cached bitmap.
			if (MainActivity.currentMessage.stringImage != encodedImage) {
				bitmap = null;
			}
			encodedImage = MainActivity.currentMessage.stringImage;
		}
		// The Base64 image is decoded only while bitmap is null. Clearing, or selecting a message
		// with another image, sets it back to null so the image is decoded again.
		if (encodedImage != null) {
			if (bitmap == null) {
				Log.d("painter", "building initial bitmap");
				// decodeByteArray returns null for bytes that are not an image, hence the null
				// check below.
				byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
				bitmap = BitmapFactory.decodeByteArray(decodedString, 0,
						decodedString.length);
			}
			if (bitmap != null) {
			Rect bitmapRect = new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight());
			RectF rectF = new RectF(0f, 0f, canvas.getWidth(),
					canvas.getHeight());
				// Stretched to fill the full canvas, so the aspect ratio is not kept.
				canvas.drawBitmap(bitmap, bitmapRect, rectF, null);
			}

		}

		Paint paint = new Paint();
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(20);
		
		// Each pair uses the older point's color. A line joins that point to the next one while it
		// is drawing; otherwise a dot of radius 10 marks the stroke end. For example, points A, B
		// (lifted) and C give a line A–B and a dot at B, but no line B–C.
		if (points.size() > 1) {
			for (int i = 0; i < points.size() - 1; i++) {
				PaintPoint newPoint = points.get(i + 1);
				PaintPoint oldPoint = points.get(i);
				paint.setColor(oldPoint.color);
				  if (oldPoint.drawing) {
					  canvas.drawLine(newPoint.x, newPoint.y, oldPoint.x, oldPoint.y, paint);
				  } else {
					  canvas.drawCircle(oldPoint.x, oldPoint.y, 20f / 2, paint);
				  }

			}
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Coordinates are relative to the view this listener is attached to, which
			// PaintFragment sets as the drawer layout.
			addPoint(event.getX(), event.getY(), true);
			invalidate();
			return true;

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			Log.d("paint", "touch! " + event.getX() + "," + event.getY());
			if (points.size() > 0) {
				PaintPoint old = points.get(points.size() - 1);
				// Ends the stroke so draw does not connect it to the first point of the next
				// stroke.
				old.drawing = false;
			}
			invalidate();
			return true;

		}
		return false;

	}
}
