/*
 * On the UI thread after a nearby page loads, refreshes the paged wall's adapter and moves its
 * list selection to position 1.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;
import android.os.Message;

class PageLoadHandler extends Handler {

	final WallScrollListener	listener;

	PageLoadHandler(final WallScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(final Message msg) {
		PagedWallFragment.adapter.notifyDataSetChanged();
		PagedWallFragment.listView.setSelection(1);
	}
}
