/*
 * Robolectric test of the home-screen widget: after one coloured text message is posted from
 * another device and the app starts, each of two created widgets shows its text and colours. A
 * message built from a bitmap instead gives views where only the image is visible.
 */
package info.mimetor.toiletwall.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import domain.Nachricht;

import info.mimetor.toiletwall.Host;
import info.mimetor.toiletwall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	@Test
	public void showsTheFirstMessageOnEveryWidget() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.device(52.52, 13.405);
		Nachricht text = new Nachricht("nearest", 13.406, 52.52);
		text.textcolor = "#ffff00";
		text.backgroundcolor = "#0000ff";
		Host.post(text, "device2");
		Host.start();

		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int[] ids = shadowOf(manager).createWidgets(WidgetProvider.class, R.layout.widget, 2);
		// Real time passes before the main looper is drained, and the widget views are only
		// checked after more than five seconds.
		Thread.sleep(5300);
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : ids) {
			TextView shown = (TextView) shadowOf(manager).getViewFor(id).findViewById(R.id.widgetText1);
			assertEquals("nearest", shown.getText().toString());
			// The lower-case hex strings set above come out as Color.YELLOW and Color.BLUE.
			assertEquals(Color.YELLOW, shown.getCurrentTextColor());
			assertEquals(Color.BLUE, ((ColorDrawable) shown.getBackground()).getColor());
		}

		Nachricht image = new Nachricht(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 13.405, 52.52);
		// Calling apply with a null parent inflates the widget views directly, so the image case
		// needs no widget host.
		View shown = WidgetProvider.createViews(app, image).apply(app, null);
		assertEquals(View.VISIBLE, shown.findViewById(R.id.widgetImageView1).getVisibility());
		assertEquals(View.GONE, shown.findViewById(R.id.widgetText1).getVisibility());
	}
}
