/*
 * Receives the refresh-finished message and redraws the shared WallFragment adapter without
 * changing the list selection.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;
import android.os.Message;

class PagedRefreshHandler extends Handler {
    final PagedRefreshListener owner;

    PagedRefreshHandler(PagedRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        WallFragment.adapter.notifyDataSetChanged();
    }
}
