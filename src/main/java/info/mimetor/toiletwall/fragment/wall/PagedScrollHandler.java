/*
 * Receives the message sent after a further WallFragment page has loaded. It redraws the shared
 * adapter and selects position 1, below the header.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;
import android.os.Message;

class PagedScrollHandler extends Handler {
    final PagedScrollListener owner;

    PagedScrollHandler(PagedScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        WallFragment.adapter.notifyDataSetChanged();
        WallFragment.listView.setSelection(1);
    }
}
