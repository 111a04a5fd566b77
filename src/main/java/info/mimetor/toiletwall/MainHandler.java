/*
 * Runs on the main thread when WaitForDataTask reports that the service has finished loading. It
 * copies the service's nearby and reply lists into the wall fragments' static lists, hides the
 * progress views, shows the container and switches to index 1. It then sets the badge, if present,
 * to the number of stored reply ids and attaches the badge click listener.
 */
package info.mimetor.toiletwall;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import info.mimetor.toiletwall.fragment.wall.AdWallFragment;
import info.mimetor.toiletwall.fragment.wall.PagedWallFragment;

import java.util.Set;

	class MainHandler extends Handler
	{
		final MainActivity activity;

		MainHandler(MainActivity activity)
		{
			super();
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg)
		{
			PagedWallFragment.messages.addAll(Nachrichtenservice.nearbyMessages);
			AdWallFragment.messages.addAll(Nachrichtenservice.replyMessages);

			activity.findViewById(R.id.progressBar1).setVisibility(View.GONE);
			activity.findViewById(R.id.textView1).setVisibility(View.GONE);
			activity.findViewById(R.id.container).setVisibility(View.VISIBLE);

			MainActivity.instance.onIndexSelected(1);

			Button badge = (Button) activity.findViewById(R.id.badge);
			int replies = 0;
			if (badge != null)
			{
				SharedPreferences sprefs = activity.getSharedPreferences("bequestifyUserNotify3",
						Context.MODE_PRIVATE);
				// Counts every reply id that markSeen has ever stored in this preferences file.
				Set<String> seenIds = sprefs.getAll().keySet();

				replies = seenIds.size();

				badge.setText(String.valueOf(replies));
				badge.setOnClickListener(new BadgeClickListener(this));
			}

		}
	}
