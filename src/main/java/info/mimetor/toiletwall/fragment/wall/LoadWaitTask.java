/*
 * Sleeps in 100 ms steps on the timer thread until Nachrichtenservice.loaded turns true, then
 * sends one empty message to its handler, whose thread does the follow-up work.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;
import android.os.Message;

import info.mimetor.toiletwall.Nachrichtenservice;

import java.util.TimerTask;

/**
 * Same polling pattern as the other wait tasks, used for AdWallFragment.
 */
class LoadWaitTask extends TimerTask {

	final AdWallFragment			fragment;
	final Handler				handler;

	LoadWaitTask(final AdWallFragment fragment, final Handler handler) {
		this.fragment = fragment;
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

		// obtainMessage returns a pooled Message already targeted at this handler.
		final Message msg = handler.obtainMessage();
		handler.sendMessage(msg);
	}
}
