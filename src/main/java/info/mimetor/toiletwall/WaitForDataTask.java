/*
 * Polls every 100 ms on the timer thread until the service is marked loaded or nearby messages
 * exist, then sends an empty message to the activity's handler.
 */
package info.mimetor.toiletwall;

import android.os.Message;
import android.util.Log;

import app.util.LocationFinder;

import java.util.TimerTask;

	class WaitForDataTask extends TimerTask
	{
		final MainActivity activity;

		WaitForDataTask(MainActivity mainActivity)
		{
			this.activity = mainActivity;
		}

		@Override
		public void run()
		{

			boolean locationAvailable = LocationFinder.lastLocation != null;

			while (!Nachrichtenservice.loaded && Nachrichtenservice.nearbyMessages.size() == 0)
			{
				// If no location was known at the start, the first one to arrive triggers the
				// nearby request that MainActivity could not send.
				if (!locationAvailable && LocationFinder.lastLocation != null)
				{
					Log.d("location", "First location was unknown. Seek wall");
					Nachrichtenservice.requestNearby(MainActivity.appContext, 0);
					locationAvailable = true;
				}
				try
				{
					Thread.sleep(100);
				}
				catch (InterruptedException e)
				{
				}
			}

			Message msg = activity.handler.obtainMessage();

			activity.handler.sendMessage(msg);

		}
	}
