/*
 * Fetches and posts messages in the background and holds the static lists that the UI reads.
 * Static request methods build intents with an action, an optional action2 mode, a location query
 * string and a page. onHandleIntent runs these one at a time on a worker thread, fills the lists
 * and then sets loaded. The user's own messages are kept in a serialized file on external storage,
 * and any that the server has not yet accepted are posted again on each list request.
 */
package info.mimetor.toiletwall;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import app.util.AppNotifier;
import app.util.Encryptor;
import app.util.HttpClientUtil;
import app.util.LocationFinder;

import com.google.gson.Gson;

import domain.Nachricht;

import info.mimetor.toiletwall.widget.WidgetProvider;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import sorting.DistanceComparator;

public class Nachrichtenservice extends IntentService
{

	/**
	 * Last nearby message, kept when a later page is fetched so that it heads the new page's list.
	 */
	Nachricht pendingMessage;
	/**
	 * Base URL for every request; the toiletwall.server system property can override it.
	 */
	String serverUrl = System.getProperty("toiletwall.server", "http://server.example/");

	public Nachrichtenservice()
	{
		super("Nachrichtendienst");
	}

	/**
	 * Cleared at the start of each intent and set at the end; WaitForDataTask polls it from
	 * another thread.
	 */
	public static boolean loaded = false;
	
	/**
	 * Per-install id, sent as the from parameter and stamped on posted messages; onHandleIntent
	 * loads it or creates it.
	 */
	public static String replyUuid = "";

	/**
	 * Static lists shared with the UI; each mode of onHandleIntent clears and refills its own
	 * lists.
	 */
	public static List<Nachricht> nearbyMessages = new ArrayList<Nachricht>();
	public static List<Nachricht> wallMessages = new ArrayList<Nachricht>();
	public static List<Nachricht> ownMessages = new LinkedList<Nachricht>();
	public static List<Nachricht> replyMessages = new LinkedList<Nachricht>();
	public static List<Nachricht> randomMessages = new LinkedList<Nachricht>();
	public static List<Nachricht> recentMessages = new LinkedList<Nachricht>();
	public static List<Nachricht> widgetMessages = new LinkedList<Nachricht>();

	/**
	 * Starts a list request in replies mode with limit 1, and does nothing until a location is
	 * known. Besides refreshing the replies, the list result is appended to the widget messages
	 * only.
	 */
	public static void refreshReplies(Context context)
	{
		if (LocationFinder.lastLocation != null)
		{
			Log.d("replies", "updating replies and widget only");
			Intent intent = new Intent(context.getApplicationContext(), Nachrichtenservice.class);
			intent.putExtra("action", "list");
			intent.putExtra("action2", "replies");
			// Produces a query such as ?lo=13.4&lat=52.5&lim=1, to which onHandleIntent appends
			// &page=0 because no page is given.
			intent.putExtra("location", "?lo=" + LocationFinder.lastLocation.getLongitude() + "&lat="
					+ LocationFinder.lastLocation.getLatitude() + "&lim=1");
			context.startService(intent);
		}
	}

	/**
	 * Map mode fetches 10 messages around the given point; the result replaces only wallMessages
	 * and leaves the nearby and widget lists untouched.
	 */
	public static void requestMapMessages(Context context, double latitude, double longitude)
	{
		Intent intent = new Intent(context.getApplicationContext(), Nachrichtenservice.class);
		intent.putExtra("action", "list");
		intent.putExtra("action2", "map");
		intent.putExtra("location", "?lo=" + longitude + "&lat="
				+ latitude + "&lim=10");
		context.startService(intent);
	}

	/**
	 * Plain list request with limit 50 for the given page; with no action2, the results fill the
	 * nearby, wall and widget lists.
	 */
	public static void requestNearby(Context context, int page)
	{

		if (LocationFinder.lastLocation != null)
		{
			Intent intent = new Intent(context.getApplicationContext(), Nachrichtenservice.class);
			intent.putExtra("action", "list");
			intent.putExtra("location", "?lo=" + LocationFinder.lastLocation.getLongitude() + "&lat="
					+ LocationFinder.lastLocation.getLatitude() + "&lim=50");
			intent.putExtra("page", page);
			context.startService(intent);
		}
	}

	/**
	 * Returns whether the reply id was already stored. An unseen id is stored with commit, which
	 * writes synchronously, so the next call reports it as seen.
	 */
	private boolean markSeen(Nachricht reply)
	{
		SharedPreferences sprefs = this.getSharedPreferences("bequestifyUserNotify3", Context.MODE_PRIVATE);
		Map<String, ?> prefMap = sprefs.getAll();

		boolean seen = false;

		if (!(prefMap.containsKey(reply.id())))
		{
			Editor editor = sprefs.edit();
			editor.putString(reply.id(), "yes");
			editor.commit();
		}
		else
		{
			seen = true;
		}
		return seen;
	}

	/**
	 * Recent mode fetches the recent list with its own page; the list request that follows also
	 * refreshes the nearby, wall and widget lists with limit 8.
	 */
	public static void requestRecent(Context context, int page)
	{
		Intent intent = new Intent(context.getApplicationContext(), Nachrichtenservice.class);
		intent.putExtra("action", "list");
		intent.putExtra("action2", "recent");
		intent.putExtra("location", "?lo=" + LocationFinder.lastLocation.getLongitude() + "&lat="
				+ LocationFinder.lastLocation.getLatitude() + "&lim=8");
		intent.putExtra("page", page);
		context.startService(intent);
	}

	/**
	 * Serializes the message to JSON, encrypts it with the device's Android id and posts it. The
	 * outcome is recorded in online, so a failed post is retried on the next list request. The
	 * message goes to the front of ownMessages unless an equal one is already there, and the whole
	 * file is rewritten.
	 */
	private void postMessage(Nachricht nachricht) throws UnsupportedEncodingException, InvalidKeyException,
	NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{

		String androidId = Settings.Secure.getString(this.getApplicationContext().
				getContentResolver(),
				Settings.Secure.ANDROID_ID);

		nachricht.uuid = replyUuid;

		Gson gson = new Gson();
		String content = gson.toJson(nachricht);
		content = Encryptor.encrypt(content, androidId);
		Log.d("put this", "= " + content);

		String res = HttpClientUtil.httpPost(this.serverUrl, content, androidId);

		// Only the exact body ok counts as accepted; any other response marks the message offline.
		if (res.equals("ok"))
		{
			Log.d("offliner", "marking message as online");
			nachricht.online = true;
		}
		else
		{
			Log.d("offliner", "marking message as offline");
			nachricht.online = false;
		}
		if (!ownMessages.contains(nachricht))
		{
			Log.d("offliner", "eigen list");
			ownMessages.add(0, nachricht);
		}
		else
		{
			Log.d("offliner", "setting online flag on existing message flat:" + nachricht.online);
			int i = ownMessages.indexOf(nachricht);
			ownMessages.get(i).online = nachricht.online;
		}

		saveOwnToDisk();

	}

	/**
	 * Shows the first widget message; with an empty list the widget is left as it was.
	 */
	private void updateWidget()
	{
		if (widgetMessages != null && widgetMessages.size() != 0)
		{
			ComponentName me = new ComponentName(this, WidgetProvider.class);
			AppWidgetManager manager = AppWidgetManager.getInstance(this);
			manager.updateAppWidget(me, WidgetProvider.createViews(this.getApplicationContext(), widgetMessages.get(0)));
		}
	}

	public static void requestRandom(Context context, int page)
	{
		Intent intent = new Intent(context.getApplicationContext(), Nachrichtenservice.class);
		intent.putExtra("action", "list");
		intent.putExtra("action2", "random");
		intent.putExtra("location", "?lo=" + LocationFinder.lastLocation.getLongitude() + "&lat="
				+ LocationFinder.lastLocation.getLatitude() + "&lim=8");
		intent.putExtra("page", page);
		context.startService(intent);
	}

	/**
	 * Lets the own-messages file deserialize only primitive arrays and classes in java.lang,
	 * java.util and domain; any other class throws InvalidClassException.
	 */
	private static ObjectInputStream openOwnMessagesStream(InputStream in) throws IOException
	{
		return new ObjectInputStream(in)
		{
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				String name = desc.getName();
				String element = name;
				while (element.startsWith("["))
				{
					element = element.substring(1);
				}
				if (!name.equals(element) && element.length() == 1)
				{
					return super.resolveClass(desc);
				}
				if (!name.equals(element) && element.startsWith("L") && element.endsWith(";"))
				{
					element = element.substring(1, element.length() - 1);
				}
				if (element.startsWith("java.lang.") || element.startsWith("java.util.")
						|| element.startsWith("domain."))
				{
					return super.resolveClass(desc);
				}
				throw new InvalidClassException(name, "unexpected class in own messages file");
			}
		};
	}

	/**
	 * Replaces ownMessages with the stored list and sorts it by distance from the last known
	 * location. A missing or unreadable file is only logged and leaves the list as it was.
	 */
	void loadOwnFromDisk()
	{
		String root = Environment.getExternalStorageDirectory().toString();
		try
		{
			FileInputStream fis = new FileInputStream(root + "/bequestify.data");
			ObjectInputStream ois = openOwnMessagesStream(fis);
			List<Nachricht> stored = (List<Nachricht>) ois.readObject();
			ois.close();
			fis.close();
			System.out.println(" restoring from disk");
			if (stored != null)
			{
				ownMessages.clear();
				// Lists of 100 or more entries are cut to their first 99; for example, 150 stored
				// messages load as 99.
				ownMessages.addAll(stored.size() < 100 ? stored : stored.subList(0, 99));
				Collections.sort(ownMessages, new DistanceComparator(LocationFinder.lastLocation.getLongitude(),
						LocationFinder.lastLocation.getLatitude()));

			}
		}
		catch (Exception e)
		{
			Log.d("private", "error from loading own entries from disk");
		}
	}

	/**
	 * Overwrites the file with the whole ownMessages list; failures are only printed.
	 */
	void saveOwnToDisk()
	{
		try
		{
			String root = Environment.getExternalStorageDirectory().toString();
			FileOutputStream fos = new FileOutputStream(root + "/bequestify.data");
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(ownMessages);
			oos.close();
			System.out.println(" storing to disk");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Ensures the reply id, runs the fetch for the action2 mode, then for list runs the main
	 * location fetch, and for put posts a message. The mode decides which static lists the list
	 * result refreshes.
	 */
	@Override
	protected void onHandleIntent(Intent intent)
	{
		SharedPreferences sprefs = this.getSharedPreferences("bequestifyReplyUUID", Context.MODE_PRIVATE);
		replyUuid = sprefs.getString("uuid2", "");
		// On first use, creates a random UUID with its dashes removed (32 hex characters) and
		// stores it, so every later request uses the same id.
		if (replyUuid.length() == 0)
		{
			replyUuid = UUID.randomUUID().toString();
			replyUuid = replyUuid.replaceAll("-", "");
			Editor editor = sprefs.edit();
			editor.putString("uuid2", replyUuid);
			editor.commit();
		}
		// Cleared so that WaitForDataTask keeps waiting until this intent has completed.
		loaded = false;
		Bundle extras = intent.getExtras();
		String action = (String) extras.get("action");
		// Intents without a page, such as replies and map requests, use page 0.
		Integer pageNumber = (Integer) extras.get("page");

		if (pageNumber == null)
		{
			pageNumber = 0;
		}

		if (action != null)
		{
			Log.d("action", action + "");

			String action2 = (String) extras.get("action2");

			boolean replies = false;
			boolean random = false;
			boolean recent = false;
			boolean map = false;

			if (action2 != null && action2.equals("replies"))
			{
				replies = true;
			}
			if (action2 != null && action2.equals("random"))
			{
				random = true;
			}
			if (action2 != null && action2.equals("recent"))
			{
				recent = true;
			}
			if (action2 != null && action2.equals("map"))
			{
				map = true;
			}

			if (replies)
			{
				Log.d("replies", "seeking replies");
				replyMessages.clear();
				if (ownMessages.size() == 0)
				{
					loadOwnFromDisk();
				}

				Log.d("replies", "lookup: " + replyUuid);
				Type tokenType = new RepliesTypeToken(this).getType();
				// Replies are looked up by this install's id, whatever the location.
				String http = HttpClientUtil.httpGet(serverUrl + "?from=" + replyUuid);
				if (http != null)
				{
					List<Nachricht> res = null;
					try
					{
						Gson gson = new Gson();
						res = gson.fromJson(http, tokenType);
					}
					catch (Exception e)
					{
						Log.e("json http", "malformed json content");
					}
					if (res != null)
					{
						if (res.size() > 0)
						{
							Log.d("replies", "got " + res.size() + " replies for " + replyUuid);
							replyMessages.addAll(res);
							// Marks replies as seen in order up to the first unseen one, which
							// alone triggers a notification; replies after it stay unmarked until
							// a later run.
							for (Nachricht reply : res)
							{

								boolean seen = markSeen(reply);
								if (!seen)
								{
									AppNotifier.notifyUser(this, reply);
									break;
								}
							}

						}
					}
				}
			}

			if (random)
			{
				Log.d("random", "seeking random");
				randomMessages.clear();
				if (ownMessages.size() == 0)
				{
					loadOwnFromDisk();
				}
				Type tokenType = new RandomTypeToken(this).getType();
				// Fetches up to 10 random messages; the intent's page is not sent.
				String http = HttpClientUtil.httpGet(serverUrl + "random.json?from=" + replyUuid + "&lim=10");
				if (http != null)
				{
					List<Nachricht> res = null;
					try
					{
						Gson gson = new Gson();
						res = gson.fromJson(http, tokenType);
					}
					catch (Exception e)
					{
						Log.e("json http", "malformed json content");
					}
					if (res != null)
					{
						if (res.size() > 0)
						{
							Log.d("random", "got " + res.size() + " replies for " + replyUuid);
							randomMessages.addAll(res);
						}
					}
				}
			}

			if (recent)
			{
				Log.d("recent", "seeking recent");
				recentMessages.clear();
				if (ownMessages.size() == 0)
				{
					loadOwnFromDisk();
				}
				Type tokenType = new RecentTypeToken(this).getType();
				// Recent messages are fetched by the intent's page, 10 per page.
				String http = HttpClientUtil.httpGet(serverUrl + "recent.json?from=" + replyUuid + "&page=" + pageNumber
						+ "&lim=10");
				if (http != null)
				{
					List<Nachricht> res = null;
					try
					{
						Gson gson = new Gson();
						res = gson.fromJson(http, tokenType);
					}
					catch (Exception e)
					{
						Log.e("json http", "malformed json content");
					}
					if (res != null)
					{
						if (res.size() > 0)
						{
							Log.d("random", "got " + res.size() + " replies for " + replyUuid);
							recentMessages.addAll(res);
						}
					}
				}
			}

			// Every request built by this class's static methods uses action list, so this part
			// runs after any mode fetch above.
			if (action.equals("list"))
			{
				// Reloads own messages on every list request, then reposts any that are still
				// marked offline.
				loadOwnFromDisk();
				for (Nachricht own : ownMessages)
				{
					if (!own.online)
					{
						Log.d("posting", "failsafe: sending message to server");
						try
						{
							postMessage(own);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				Bundle params = intent.getExtras();

				String locationString = (String) params.get("location");

				Log.d("location", locationString + "");

				pendingMessage = null;

				// For a later page, the previous last nearby message becomes the first entry; for
				// example, page 2 starts with page 1's final message.
				if (pageNumber > 0)
				{
					if (nearbyMessages.size() > 0)
					{
						pendingMessage = nearbyMessages.get(nearbyMessages.size() - 1);
					}
				}
				String httpResult = HttpClientUtil.httpGet(serverUrl + locationString + "&page=" + pageNumber);

				Log.d("http", "http:" + httpResult);
				if (httpResult != null)
				{
					Type tokenType = new ListTypeToken(this).getType();
					List<Nachricht> res = null;
					try
					{
						Gson gson = new Gson();
						res = gson.fromJson(httpResult, tokenType);
					}
					catch (Exception e)
					{
						Log.e("json http", "malformed json content");
					}
					if (res != null)
					{

						// Plain, recent and random requests refresh the nearby, wall and widget
						// lists; map refreshes only wall; replies only appends to the widget list.
						if (!map)
						{
							widgetMessages.clear();
						}
						if (!replies)
						{
							if (!map)
							{
								nearbyMessages.clear();
								if (pendingMessage != null)
								{
									nearbyMessages.add(pendingMessage);
								}
								nearbyMessages.addAll(res);
								widgetMessages.addAll(res);
							}
							wallMessages.clear();
							wallMessages.addAll(res);
						}
						if (replies)
						{
							widgetMessages.addAll(res);
						}
						loaded = true;
						Log.d("content", "content parsed");
					}
				}
				// When the request or parsing failed, the nearby, wall and widget lists all fall
				// back to the user's own messages.
				if (!loaded)
				{
					Log.d("nodata", "no data. loading offline list..");
					nearbyMessages.clear();
					nearbyMessages.addAll(ownMessages);
					wallMessages.clear();
					wallMessages.addAll(ownMessages);
					widgetMessages.clear();
					widgetMessages.addAll(ownMessages);
					loaded = true;

				}
				// Runs for every list request, including the offline fallback.
				updateWidget();
			}

			if (action.equals("put"))
			{
				// The put action expects a serialized Nachricht extra from the caller.
				Nachricht nachricht = (Nachricht) extras.get("nachricht");
				try
				{
					postMessage(nachricht);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			// Set for every intent that has an action, including failed fetches, so
			// WaitForDataTask can stop waiting.
			loaded = true;
		}

	}
}
