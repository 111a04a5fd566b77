/*
 * Receives the refresh-finished message and redraws the shared AdWallFragment adapter, leaving the
 * list selection unchanged.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;
import android.os.Message;

class WallRefreshHandler2 extends Handler {
    final WallRefreshListener2 owner;

    WallRefreshHandler2(WallRefreshListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        AdWallFragment.adapter.notifyDataSetChanged();
    }
}
