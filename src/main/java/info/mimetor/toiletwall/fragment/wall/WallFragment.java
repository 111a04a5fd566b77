/*
 * Shows random messages in a pull-to-refresh list with an optional banner ad, and requests the
 * current page each time its view is created. Like the paged wall, it keeps its adapter, list
 * view, page and messages in static fields, which MessageAdapter.notifyDataSetChanged refills from
 * Nachrichtenservice.randomMessages. After clearing the service's loaded flag and requesting the
 * page, it schedules a PagedLoadWaitTask with a PagedDataHandler to run after 200 ms.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.markupartist.android.widget.PullToRefreshListView;

import domain.Nachricht;

import info.mimetor.toiletwall.Nachrichtenservice;
import info.mimetor.toiletwall.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WallFragment extends Fragment {

	public static MessageAdapter	adapter;
	public static PullToRefreshListView		listView;
	/**
	 * Static, so the page requested survives view recreation.
	 */
	public static int				page		= 0;
	public static List<Nachricht>	messages	= new LinkedList<Nachricht>();

	boolean							loading		= false;

	public WallFragment() {}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.wall, container, false);

		adapter = new MessageAdapter(getActivity(), R.layout.entry, messages);

		final AdView adView = (AdView) ll.findViewById(R.id.adView);
		// Ad visibility follows the nearby list's first message, not the random list.
		final boolean showAds = Nachrichtenservice.nearbyMessages.size() > 0 && Nachrichtenservice.nearbyMessages.get(0).spam != null;
		if (showAds)
			adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("TEST_DEVICE_ID").build());
		else
			adView.setVisibility(View.GONE);

		listView = (PullToRefreshListView) ll.findViewById(R.id.msglist);
		listView.setOnRefreshListener(new PagedRefreshListener(this));
		listView.setOnScrollListener(new PagedScrollListener(this));
		listView.setOnItemClickListener(new PagedItemClickListener(this));
		if (adapter != null)
			listView.setAdapter(adapter);

		// Cleared before the request so the wait task cannot see a true left from an earlier load.
		Nachrichtenservice.loaded = false;
		Nachrichtenservice.requestRandom(getActivity(), page);

		// Built on the UI thread, so its messages are handled there.
		final PagedDataHandler handler = new PagedDataHandler(this);
		final TimerTask task = new PagedLoadWaitTask(this, handler);
		final Timer timer = new Timer();
		timer.schedule(task, 200);

		// Runs at once with whatever random messages the service already holds, before the new
		// page arrives.
		adapter.notifyDataSetChanged();

		return ll;
	}

}
