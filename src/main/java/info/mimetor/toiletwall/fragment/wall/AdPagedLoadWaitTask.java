/*
 * Runs once on its own Timer thread, 200 ms after AdPagedWallFragment requests a page. It polls
 * the shared Nachrichtenservice.loaded flag every 100 ms, then sends an empty message so the
 * handler redraws the list on its own thread.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;
import android.os.Message;

import info.mimetor.toiletwall.Nachrichtenservice;

import java.util.TimerTask;

class AdPagedLoadWaitTask extends TimerTask {
    final AdPagedWallFragment fragment;
    final Handler handler;

    AdPagedLoadWaitTask(AdPagedWallFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Wait until the thread has finished loading messages
        while (!Nachrichtenservice.loaded) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt is only logged, and polling goes on until the flag is set.
                e.printStackTrace();
            }
        }
        // Request an update in the GUI...
        Message msg = handler.obtainMessage();
        handler.sendMessage(msg);
    }
}
