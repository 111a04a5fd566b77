/*
 * Schedules a repeating wake-up broadcast and, on each delivery, refreshes the device location and
 * the reply messages. scheduleAlarm registers this receiver with AlarmManager to fire every ten
 * hours, and onReceive is what runs on each firing.
 */
package info.mimetor.toiletwall.background;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.util.LocationFinder;

import info.mimetor.toiletwall.Nachrichtenservice;

public class Alarm extends BroadcastReceiver {

	public static void scheduleAlarm(final Context context) {
		final AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		final Intent broadcast = new Intent(context, Alarm.class);
		// Request code 0 and no flags mean a later call matches the same PendingIntent, so
		// scheduling again replaces the repeating alarm rather than adding a second one.
		final PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, broadcast, 0);

		// Repeat every ten hours, starting now
		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 10 * AlarmManager.INTERVAL_HOUR, alarmIntent);
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		Log.d("alarm", "redux");
		LocationFinder.fetchLocation(context);
		Nachrichtenservice.refreshReplies(context);
	}

}
