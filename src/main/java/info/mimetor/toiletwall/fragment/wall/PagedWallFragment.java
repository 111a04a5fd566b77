/*
 * Shows nearby messages in a pull-to-refresh list with an optional banner ad. Its adapter, list
 * view, page number and message list are static so listeners, handlers and
 * MessageAdapter.notifyDataSetChanged can reach them, and each onCreateView replaces the adapter
 * and list view. The refresh listener reloads page 0, the scroll listener fetches later pages, and
 * the instance flag loading arms that page fetch.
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

public class PagedWallFragment extends Fragment {

	public static MessageAdapter	adapter;
	public static PullToRefreshListView		listView;
	/**
	 * Zero-based page of nearby messages; reset by refresh and increased by the scroll listener.
	 */
	public static int				page		= 0;
	public static List<Nachricht>	messages	= new LinkedList<Nachricht>();
	/**
	 * Set when row 1 is first visible and cleared when a page request starts, so each arming
	 * allows one request.
	 */
	boolean							loading		= false;

	public PagedWallFragment() {}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.wall, container, false);

		adapter = new MessageAdapter(getActivity(), R.layout.entry, messages);

		final AdView adView = (AdView) ll.findViewById(R.id.adView);
		// Ads show only when the first nearby message has a non-null spam field.
		final boolean showAds = Nachrichtenservice.nearbyMessages.size() > 0 && Nachrichtenservice.nearbyMessages.get(0).spam != null;

		if (showAds)
			adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("TEST_DEVICE_ID").build());
		else
			adView.setVisibility(View.GONE);

		listView = (PullToRefreshListView) ll.findViewById(R.id.msglist);
		listView.setOnRefreshListener(new WallRefreshListener(this));
		listView.setOnScrollListener(new WallScrollListener(this));
		listView.setOnItemClickListener(new ReplyItemClickListener(this));

		if (adapter != null)
			listView.setAdapter(adapter);

		// Refills the list from Nachrichtenservice.nearbyMessages on every view creation and ends
		// any running pull-to-refresh.
		adapter.notifyDataSetChanged();

		return ll;
	}
}
