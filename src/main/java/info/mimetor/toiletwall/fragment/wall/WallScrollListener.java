/*
 * Loads the next page of nearby messages when the paged wall is scrolled to its loader row.
 * Loading is armed when the first visible item is index 1 and fires only while
 * Nachrichtenservice.loaded is true, so one request runs at a time. A LoaderWaitTask then waits
 * and a PageLoadHandler refreshes the list.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.util.Log;
import android.widget.AbsListView;

import info.mimetor.toiletwall.Nachrichtenservice;

import java.util.Timer;
import java.util.TimerTask;

class WallScrollListener implements AbsListView.OnScrollListener {

	final PagedWallFragment	fragment;

	WallScrollListener(final PagedWallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		if (PagedWallFragment.messages.size() == 0)
			return;

		if (firstVisibleItem == 1) {
			Log.d("wall scroll", "enable page loader ");
			fragment.loading = true;
		}

		// The list counts one more row than messages, so the last visible row's message sits at
		// first+visible-2; e.g. first 8, 4 visible, total 12 passes the bottom check and needs
		// messages.get(10) to be the placeholder.
		if (firstVisibleItem + visibleItemCount < totalItemCount || firstVisibleItem+visibleItemCount-2<0 || firstVisibleItem + visibleItemCount -2>= PagedWallFragment.messages.size() ||
			!PagedWallFragment.messages.get(firstVisibleItem + visibleItemCount-2).equals(MessageAdapter.loadingPlaceholder))
			return;
		Log.d("wall scroll", "This is the pageloader!");

		// last item reached
		if (fragment.loading && Nachrichtenservice.loaded) {
			Log.d("wall scroll", "reaching last item");
			fragment.loading = false;
			// The page advances before the request, so the first scroll load after a refresh asks
			// for page 1.
			PagedWallFragment.page++;
			Nachrichtenservice.loaded = false;

			Nachrichtenservice.requestNearby(fragment.getActivity(), PagedWallFragment.page);

			final PageLoadHandler handler = new PageLoadHandler(this);
			final TimerTask task = new LoaderWaitTask(this, handler);
			final Timer timer = new Timer();
			timer.schedule(task, 200);
		}
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {}
}
