/*
 * Handles pull-to-refresh for AdWallFragment. It clears the shared loaded flag, asks
 * Nachrichtenservice to refresh replies, and schedules a wait task 200 ms later that redraws the
 * adapter once loading ends.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;

import com.markupartist.android.widget.PullToRefreshListView;

import info.mimetor.toiletwall.Nachrichtenservice;

import java.util.Timer;
import java.util.TimerTask;

class WallRefreshListener2 implements PullToRefreshListView.OnRefreshListener {
    final AdWallFragment fragment;

    WallRefreshListener2(AdWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Request a refresh of messages
        Nachrichtenservice.loaded = false;
        // The flag is cleared first so the wait task cannot see a stale true from an earlier load.
        Nachrichtenservice.refreshReplies(fragment.getActivity());
        // Wait until the data has been retrieved
        Handler handler = new WallRefreshHandler2(this);
        TimerTask task = new WallRefreshWaitTask(this, handler);
        (new Timer()).schedule(task, 200L);
    }
}
