/*
 * Handles pull-to-refresh for WallFragment. It resets paging to page 0, clears the loaded flag,
 * requests random messages for that page, and schedules a wait task 200 ms later that redraws the
 * adapter when loading ends.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;

import com.markupartist.android.widget.PullToRefreshListView;

import info.mimetor.toiletwall.Nachrichtenservice;

import java.util.Timer;
import java.util.TimerTask;

class PagedRefreshListener implements PullToRefreshListView.OnRefreshListener {
    final WallFragment fragment;

    PagedRefreshListener(WallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        WallFragment.page = 0;
        // Blocks the page loader until the scroll listener sees entry 1 again.
        fragment.loading = false;
        // Request a refresh with only the first page
        Nachrichtenservice.loaded = false;
        Nachrichtenservice.requestRandom(fragment.getActivity(), WallFragment.page);
        // Wait until the data has been retrieved
        Handler handler = new PagedRefreshHandler(this);
        TimerTask task = new PagedRefreshWaitTask(this, handler);
        (new Timer()).schedule(task, 200L);
    }
}
