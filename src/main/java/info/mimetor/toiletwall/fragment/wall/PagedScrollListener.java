package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;
import android.util.Log;
import android.widget.AbsListView;

import info.mimetor.toiletwall.Nachrichtenservice;

import java.util.Timer;
import java.util.TimerTask;

class PagedScrollListener implements AbsListView.OnScrollListener {
    final WallFragment fragment;

    PagedScrollListener(WallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (WallFragment.messages.size() == 0) {
            // No messages have been loaded yet
            return;
        }

        // Enable the page loader once the list is scrolled to its first entry
        if (firstVisibleItem == 1) {
            Log.d("wall scroll", "enable page loader ");
            fragment.loading = true;
        }

        // First plus visible is one past the last shown row. Subtract one for that row and one for
        // the header to get its messages index. Example: 8 + 5 - 2 = 11.
        if ((firstVisibleItem + visibleItemCount >= totalItemCount) && (firstVisibleItem + visibleItemCount - 2 >= 0) && (firstVisibleItem + visibleItemCount - 2 < WallFragment.messages.size()) &&
                WallFragment.messages.get(firstVisibleItem + visibleItemCount - 2).equals(MessageAdapter.loadingPlaceholder)) {
            Log.d("wall scroll", "This is the pageloader!");
            // loading stops repeat triggers while the placeholder stays in view. loaded blocks a
            // new page while the previous request is still running.
            if (fragment.loading && Nachrichtenservice.loaded) {
                Log.d("wall scroll", "reaching last item");

                // Stop the page loader of being activated again
                fragment.loading = false;

                // Start loading a new page
                WallFragment.page++;

                // Retrieve the next page of messages
                Nachrichtenservice.loaded = false;
                Nachrichtenservice.requestRandom(fragment.getActivity(), WallFragment.page);


                // Wait until the data has been retrieved
                Handler handler = new PagedScrollHandler(this);
                TimerTask task = new PagedScrollWaitTask(this, handler);
                (new Timer()).schedule(task, 200L);
            }
        }
    }

    /**
     * Required by the interface; the scroll state is not used.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
