/*
 * Runs when a WallFragment load finishes. It redraws the list through the shared static adapter
 * and selects position 1, the first entry below the header.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;
import android.os.Message;

class PagedDataHandler extends Handler {
    final WallFragment fragment;

    PagedDataHandler(WallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        WallFragment.adapter.notifyDataSetChanged();
        WallFragment.listView.setSelection(1);
    }
}
