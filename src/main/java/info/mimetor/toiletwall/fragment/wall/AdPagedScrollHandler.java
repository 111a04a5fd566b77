/*
 * Receives the message sent after a further page has loaded. It redraws the shared
 * AdPagedWallFragment adapter and selects position 1, the first entry below the header.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;
import android.os.Message;

class AdPagedScrollHandler extends Handler {
    final AdPagedScrollListener owner;

    AdPagedScrollHandler(AdPagedScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        AdPagedWallFragment.adapter.notifyDataSetChanged();
        AdPagedWallFragment.listView.setSelection(1);
    }
}
