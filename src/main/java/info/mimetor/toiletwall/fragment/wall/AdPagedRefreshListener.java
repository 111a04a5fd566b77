/*
 * Handles pull-to-refresh for AdPagedWallFragment. It resets paging to page 0, clears the loaded
 * flag, requests recent messages, and schedules a wait task 200 ms later that redraws the adapter
 * once loading ends.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;

import com.markupartist.android.widget.PullToRefreshListView;

import info.mimetor.toiletwall.Nachrichtenservice;

import java.util.Timer;
import java.util.TimerTask;

class AdPagedRefreshListener implements PullToRefreshListView.OnRefreshListener {
    final AdPagedWallFragment fragment;

    AdPagedRefreshListener(AdPagedWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        AdPagedWallFragment.page = 0;
        // Blocks the page loader until the scroll listener sees entry 1 again.
        fragment.loading = false;
        // Request a refresh with only the first page
        Nachrichtenservice.loaded = false;
        Nachrichtenservice.requestRecent(fragment.getActivity(), AdPagedWallFragment.page);
        // Wait until the data has been retrieved
        Handler handler = new AdPagedRefreshHandler(this);
        TimerTask task = new AdPagedRefreshWaitTask(this, handler);
        (new Timer()).schedule(task, 200L);
    }
}
