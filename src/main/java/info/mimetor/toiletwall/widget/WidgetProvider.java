/*
 * Shows one message in the home-screen widgets. onUpdate stores the context, manager and widget
 * ids in fields, schedules the alarm, then starts MessageRefreshTask after five seconds. That task
 * sets message and signals WidgetUpdateHandler, which builds views with createViews for each
 * stored id. These fields are state shared with both classes.
 */
package info.mimetor.toiletwall.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import app.util.ImageDecoder;

import domain.Nachricht;

import info.mimetor.toiletwall.MainActivity;
import info.mimetor.toiletwall.R;
import info.mimetor.toiletwall.background.Alarm;

import java.util.Timer;
import java.util.TimerTask;

// Provider für das Widget, zeigt die erste Nachricht an
public class WidgetProvider extends AppWidgetProvider {

	int[] widgetIds;
	AppWidgetManager appWidgetManager;
	Context context;
	Nachricht message;

	TimerTask refreshTask = new MessageRefreshTask(this);
	/**
	 * The handler is created with no looper argument, so handleMessage runs on the thread that
	 * built the provider, not on the timer thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler updateHandler = new WidgetUpdateHandler(this);

	/**
	 * Generiere die Views für das Widget
	 */
	public static RemoteViews createViews(Context context, Nachricht message) {
		// create view
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);

		// apply on click intent
		Intent main = new Intent(context, MainActivity.class);
		views.setOnClickPendingIntent(R.id.widgetMain, PendingIntent.getActivity(context, 0, main, 0));

		views.setViewVisibility(R.id.widgetProgressBar1, View.GONE);

		// display picture
		if (message.stringImage != null) {
			views.setViewVisibility(R.id.widgetImageView1, View.VISIBLE);
			views.setViewVisibility(R.id.widgetText1, View.GONE);
			views.setImageViewBitmap(R.id.widgetImageView1, ImageDecoder.decode(message.stringImage));
		}

		// display text
		if (message.text != null) {
			// This runs after the image branch, so a message with both an image and text shows
			// only the text.
			views.setViewVisibility(R.id.widgetText1, View.VISIBLE);
			views.setViewVisibility(R.id.widgetImageView1, View.GONE);
			views.setTextViewText(R.id.widgetText1, message.text);
			// set background color
			int color = Color.parseColor(message.textcolor);
			int bgcolor = Color.parseColor(message.backgroundcolor);
			views.setInt(R.id.widgetText1, "setBackgroundColor", bgcolor);
			// set text color
			views.setTextColor(R.id.widgetText1, color);
		}

		// display distance
		views.setViewVisibility(R.id.widgetDateText, View.VISIBLE);
		// The distance gets three decimals in the default locale, so 1.23456 becomes "1.235 km",
		// possibly with a comma.
		views.setTextViewText(R.id.widgetDateText,
				context.getString(R.string.distance) + ": " + String.format("%.3f", message.distance) + " km");

		return views;
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
		this.context = context;
		this.appWidgetManager = appWidgetManager;
		this.widgetIds = widgetIds;

		Alarm.scheduleAlarm(context);

		// The task runs once, after 5000 ms, on a new timer thread.
		new Timer().schedule(refreshTask, 5000);
	}

}
