/*
 * Handles pull-to-refresh on the paged wall: it resets to page 0, disarms page loading, clears the
 * loaded flag, asks for nearby messages and replies, and after 200 ms starts a RefreshWaitTask
 * that fires WallRefreshHandler once loading ends.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;

import com.markupartist.android.widget.PullToRefreshListView;

import info.mimetor.toiletwall.Nachrichtenservice;

import java.util.Timer;
import java.util.TimerTask;

class WallRefreshListener implements PullToRefreshListView.OnRefreshListener {

	final PagedWallFragment	fragment;

	WallRefreshListener(final PagedWallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		PagedWallFragment.page = 0;
		fragment.loading = false;
		// Cleared before the requests so the wait task waits for this load.
		Nachrichtenservice.loaded = false;
		Nachrichtenservice.requestNearby(fragment.getActivity(), PagedWallFragment.page);
		Nachrichtenservice.refreshReplies(fragment.getActivity());

		final Handler refreshHandler = new WallRefreshHandler(this);
		final TimerTask task = new RefreshWaitTask(this, refreshHandler);
		final Timer timer = new Timer();
		timer.schedule(task, 200);
	}
}
