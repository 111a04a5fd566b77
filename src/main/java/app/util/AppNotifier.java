/*
 * Shows user-facing alerts: a yes/no dialog asking the user to turn on GPS, and a status-bar
 * notification for a newly received Nachricht. The dialog's yes button is wired to
 * LocationSettingsListener and its no button to NoOpClickListener. Tapping the notification opens
 * MainActivity, and a message image that decodes is shown in the expanded view.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import domain.Nachricht;

import info.mimetor.toiletwall.MainActivity;
import info.mimetor.toiletwall.R;

public class AppNotifier {

	/**
	 * The context must be able to host a dialog, because show() displays it at once; the yes
	 * button also uses this context to open location settings.
	 */
	public static void showGpsDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder
				.setTitle(
						context.getResources().getString(
								R.string.gps))
				.setMessage(
						context.getResources().getString(
								R.string.gpsNeeded))
				.setPositiveButton(android.R.string.yes,
						new LocationSettingsListener(context))
				.setNegativeButton(android.R.string.no, new NoOpClickListener())
				.setIcon(android.R.drawable.ic_dialog_alert).show();
	}// end showGpsDialog

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void notifyUser(Context context, Nachricht nachricht)
	{
		// Runs only on API 16 and above, where Notification.Builder.build() and BigPictureStyle
		// exist; on older devices nothing is posted.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			Log.d("replies", "notify user..");

			Intent intent = new Intent(context, MainActivity.class);
			PendingIntent pIntent = PendingIntent.getActivity(context, 0,
					intent, 0);

			String contentText = nachricht.text == null ? "" : nachricht.text;

			// When the image decodes, the text is replaced by the R.string.apic label, so the
			// collapsed notification still shows a line of text.
			Bitmap bitmap = ImageDecoder.decode(nachricht.stringImage);

			if (bitmap != null) {
				contentText = context.getString(R.string.apic);
			}

			if (contentText != null || bitmap != null) {
				Notification.Builder notBuilder = new Notification.Builder(context)
						.setTicker(context.getString(R.string.newAnswer))
						.setContentTitle(context.getString(R.string.newAnswer))
						.setContentText(contentText).setContentIntent(pIntent)
						.setSmallIcon(R.drawable.ic_launcher)
						.setAutoCancel(true);
				// Vibration pattern in milliseconds: wait 100, vibrate 200, wait 100, vibrate 500.
				long pattern[] = { 100, 200, 100, 500 };
				notBuilder.setVibrate(pattern);
				
				if(bitmap != null)
				{
					notBuilder.setStyle((new Notification.BigPictureStyle())
					.bigPicture(bitmap));
				}
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// Every notification is posted under id 0, so a new reply replaces an earlier one
				// from here instead of stacking.
				notificationManager.notify(0, notBuilder.build());
			}
		}
	}
}
