/*
 * Runs on a Timer thread for a WallScrollListener. It polls the shared Nachrichtenservice.loaded
 * flag every 100 ms and, once it is true, sends an empty message to the given handler so the
 * update happens on the handler's thread.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;
import android.os.Message;

import info.mimetor.toiletwall.Nachrichtenservice;

import java.util.TimerTask;

class LoaderWaitTask extends TimerTask {
    final WallScrollListener owner;
    final Handler handler;

    LoaderWaitTask(WallScrollListener owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Wait until the thread has finished loading messages
        while (!Nachrichtenservice.loaded) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop keeps polling.
                e.printStackTrace();
            }
        }
        // Request an update in the GUI...
        Message msg = handler.obtainMessage();
        handler.sendMessage(msg);
    }
}
