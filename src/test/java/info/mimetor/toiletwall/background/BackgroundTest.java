/*
 * Tests the two broadcast receivers of the background package. Alarm fetches replies and notifies
 * each new one once. BootHook schedules Alarm as a repeating wake-up alarm, and only on boot
 * completed. Host.device gives each run a fresh server and cleared static state before the alarm
 * fires.
 */
package info.mimetor.toiletwall.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import domain.Nachricht;

import info.mimetor.toiletwall.Host;
import info.mimetor.toiletwall.Nachrichtenservice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

	@Test
	public void alarmNotifiesEachNewReplyOnce() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Host.device(52.52, 13.405);
		// With no replies on the server, an alarm run posts no notification.
		new Alarm().onReceive(app, new Intent());
		Host.settle();
		assertEquals(0, shadowOf(notifications).size());

		// The reply is an image, so the notification must carry the picture and the text for a
		// picture instead of message text.
		Nachricht reply = new Nachricht(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888), 13.405, 52.52);
		reply.referenceMessage = Nachrichtenservice.replyUuid;
		Host.post(reply, "device2");
		new Alarm().onReceive(app, new Intent());
		Host.settle();
		Notification notification = shadowOf(notifications).getNotification(0);
		assertEquals("A picture", notification.extras.getString(Notification.EXTRA_TEXT));
		assertTrue(notification.extras.containsKey(Notification.EXTRA_PICTURE));

		// After the notifications are cleared, a third run finds the same reply and must not
		// notify it again.
		notifications.cancelAll();
		new Alarm().onReceive(app, new Intent());
		Host.settle();
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void bootCompletedSchedulesTheRepeatingAlarmAndNothingElseDoes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Any other action, here user present, schedules nothing.
		new BootHook().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

		// The boot broadcast is sent to the app's own package and delivered once the main looper
		// idles.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// 10 * 60 * 60 * 1000 ms is an interval of ten hours, and the pending intent must target
		// Alarm.
		assertEquals(10 * 60 * 60 * 1000L, alarm.getIntervalMs());
		assertEquals(Alarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}
}
