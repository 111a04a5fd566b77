/*
 * Waits on the timer thread for a pull-to-refresh fetch: it checks Nachrichtenservice.loaded every
 * 100 ms and, once true, posts a message so its handler refreshes the list on the handler's
 * thread.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;
import android.os.Message;

import info.mimetor.toiletwall.Nachrichtenservice;

import java.util.TimerTask;

class RefreshWaitTask extends TimerTask {

	final WallRefreshListener	listener;
	final Handler				handler;

	RefreshWaitTask(final WallRefreshListener listener, final Handler handler) {
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public void run() {
		while (!Nachrichtenservice.loaded)
			try {
				Thread.sleep(100);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}

		final Message msg = handler.obtainMessage();
		handler.sendMessage(msg);
	}
}
