/*
 * Hosts the navigation drawer and a content container, and swaps a fragment into the container for
 * each drawer index. On creation it starts location updates, schedules the background alarm, asks
 * the message service for nearby messages, and starts a timer task that waits for the service
 * before the handler reveals the content. Static fields expose the activity, the drawer and the
 * location finder to other classes, and location updates run only between onResume and onPause.
 */
package info.mimetor.toiletwall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import app.util.LocationFinder;

import domain.Nachricht;

import info.mimetor.toiletwall.background.Alarm;
import info.mimetor.toiletwall.fragment.map.MapFragment;
import info.mimetor.toiletwall.fragment.paint.PaintFragment;
import info.mimetor.toiletwall.fragment.wall.AdPagedWallFragment;
import info.mimetor.toiletwall.fragment.wall.AdWallFragment;
import info.mimetor.toiletwall.fragment.wall.PagedWallFragment;
import info.mimetor.toiletwall.fragment.wall.WallFragment;
import info.mimetor.toiletwall.fragment.welcome.WelcomeFragment;
import info.mimetor.toiletwall.fragment.write.WriteFragment;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class MainActivity extends ActionBarActivity implements IndexListener
{

	/**
	 * Set in onCreate so other classes, such as MainHandler, can reach the running activity.
	 */
	public static MainActivity instance;
	public static NavigationDrawerFragment drawerFragment;
	public static View drawerLayout;

	/**
	 * Receives the message that WaitForDataTask sends once the service has finished loading.
	 */
	Handler handler = new MainHandler(this);
	public static LocationFinder locator;

	public static Nachricht currentMessage;

	/**
	 * Application context that WaitForDataTask uses to start the service from its timer thread.
	 */
	static Context appContext;

	@Override
	public void onIndexSelected(int index)
	{
		Log.d("NAV", "New: " + index);
		// Indexes 0 to 8 match the nine rows of the drawer list; an index outside that range
		// leaves newContent null and changes nothing.
		Fragment newContent = null;
		if (index == 0)
		{
			newContent = new WelcomeFragment();
		}
		if (index == 1)
		{
			newContent = new PagedWallFragment();
		}
		if (index == 2)
		{
			newContent = new AdPagedWallFragment();
		}
		if (index == 3)
		{
			newContent = new WallFragment();
		}
		if (index == 4)
		{
			newContent = new PaintFragment();
		}
		if (index == 5)
		{
			newContent = new WriteFragment();
		}
		if (index == 6)
		{
			newContent = new MapFragment();
		}
		if (index == 7)
		{
			// Index 7 opens an external web page in a browser instead of replacing the fragment,
			// so newContent stays null and the current content remains.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://website.example"));
			startActivity(i);
		}
		if (index == 8)
		{
			newContent = new AdWallFragment();
		}
		if (newContent != null)
		{
			// replace removes whatever fragment was in the container, so only one content fragment
			// is shown at a time.
			getSupportFragmentManager().beginTransaction().replace(R.id.container, newContent).commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		locator = new LocationFinder(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The drawer fragment can only be found and set up after setContentView has inflated the
		// layout that contains it.
		drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		drawerLayout = findViewById(R.id.drawer_layout);
		drawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

		appContext = getApplicationContext();
		instance = this;
		locator.startUpdates(false);
		Alarm.scheduleAlarm(this);

		// Sends nothing while no location is known; WaitForDataTask sends the request later, once
		// a first location arrives.
		Nachrichtenservice.requestNearby(this, 0);

		TimerTask timerTask = new WaitForDataTask(this);
		Timer timer = new Timer();
		// The task runs once after 200 ms on the timer's thread and then polls until loading has
		// finished.
		timer.schedule(timerTask, 200);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.bubble, menu);

		MenuItem item = menu.findItem(R.id.badge);
		// Shows the badge item through a custom layout view instead of a plain menu icon.
		item.setActionView(R.layout.response_count);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Log.d("location", "remove updates");
		// Updates run only while the activity is in the foreground; onResume starts them again.
		locator.stopUpdates();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		locator.startUpdates(false);

	}

}
