/*
 * Logs every broadcast it gets and, only for the boot-completed action, schedules the repeating
 * alarm, since Android drops alarms on reboot.
 */
package info.mimetor.toiletwall.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootHook extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, final Intent intent) {

		Log.d("boot", "here I am! "+intent);
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
			Alarm.scheduleAlarm(context);
	}
}
