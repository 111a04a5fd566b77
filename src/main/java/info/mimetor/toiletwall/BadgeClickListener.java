/*
 * Handles taps on the count badge by asking the activity to show navigation index 6, the map
 * fragment.
 */
package info.mimetor.toiletwall;

import android.util.Log;
import android.view.View;

	class BadgeClickListener implements View.OnClickListener
	{
		final MainHandler handler;

		BadgeClickListener(MainHandler mainHandler)
		{
			this.handler = mainHandler;
		}

		@Override
		public void onClick(View v)
		{
			Log.d("badge", "badge selected! ");

			handler.activity.onIndexSelected(6);

		}
	}
