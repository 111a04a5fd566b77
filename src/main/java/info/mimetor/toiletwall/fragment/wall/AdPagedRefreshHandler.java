/*
 * Receives the refresh-finished message and redraws the shared AdPagedWallFragment adapter,
 * leaving the list selection where it is.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;
import android.os.Message;

class AdPagedRefreshHandler extends Handler {
    final AdPagedRefreshListener owner;

    AdPagedRefreshHandler(AdPagedRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        AdPagedWallFragment.adapter.notifyDataSetChanged();
    }
}
