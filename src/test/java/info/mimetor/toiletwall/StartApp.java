package info.mimetor.toiletwall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.mimetor.toiletwall.fragment.wall.PagedWallFragment;
import info.mimetor.toiletwall.fragment.write.WriteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user would, on the message server stand-in, and prints the nearby wall.
 * Not part of the test run: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.device(52.52, 13.405);
		MainActivity activity = Host.start();
		String text = System.getProperty("write");
		if (text != null) {
			// Writes a message from the write screen, then pulls the nearby wall to refresh it.
			activity.onIndexSelected(5);
			Host.settle();
			WriteFragment.editText.setText(text);
			activity.findViewById(R.id.button1).performClick();
			Host.settle();
			activity.onIndexSelected(1);
			Host.settle();
			PagedWallFragment.listView.getChildAt(0).performClick();
			Host.settle();
		}
		System.out.println("Server: " + Host.server.url());
		System.out.println("Nearby wall:");
		for (int i = 0; i < PagedWallFragment.listView.getChildCount(); i++) {
			print(PagedWallFragment.listView.getChildAt(i), "  ");
		}
	}

	static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
