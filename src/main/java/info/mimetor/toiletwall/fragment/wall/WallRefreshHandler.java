/*
 * Once a refresh wait ends, refreshes the paged wall's adapter, which also ends any
 * pull-to-refresh spinner.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;
import android.os.Message;

class WallRefreshHandler extends Handler {

	final WallRefreshListener	listener;

	WallRefreshHandler(final WallRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(final Message msg) {
		PagedWallFragment.adapter.notifyDataSetChanged();
	}
}
