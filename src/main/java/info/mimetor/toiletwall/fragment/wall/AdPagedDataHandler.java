/*
 * Runs when the load wait task signals. It redraws the AdPagedWallFragment list through its shared
 * static adapter and selects position 1, the first entry below the header.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;
import android.os.Message;

class AdPagedDataHandler extends Handler {
    final AdPagedWallFragment fragment;

    AdPagedDataHandler(AdPagedWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        AdPagedWallFragment.adapter.notifyDataSetChanged();
        AdPagedWallFragment.listView.setSelection(1);
    }
}
