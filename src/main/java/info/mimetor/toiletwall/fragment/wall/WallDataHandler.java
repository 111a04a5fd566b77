/*
 * Runs when the AdWallFragment load wait task signals. It redraws the list through the shared
 * static adapter and selects position 1, the first entry below the header.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;
import android.os.Message;

class WallDataHandler extends Handler {
    final AdWallFragment fragment;

    WallDataHandler(AdWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        AdWallFragment.adapter.notifyDataSetChanged();
        AdWallFragment.listView.setSelection(1);
    }
}
