/*
 * Timer task that blocks its timer thread, checking every 100 ms until Nachrichtenservice.loaded
 * is true, then posts one empty message so the handler's work runs on the handler's own thread.
 */
package info.mimetor.toiletwall.fragment.map;

import android.os.Handler;
import android.os.Message;

import info.mimetor.toiletwall.Nachrichtenservice;

import java.util.TimerTask;

class ReadyWaitTask extends TimerTask {

	final CameraChangeListener	listener;
	final Handler				handler;

	ReadyWaitTask(final CameraChangeListener listener, final Handler handler) {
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
