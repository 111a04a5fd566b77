/*
 * Runs on its own Timer thread after an AdWallFragment refresh request. It polls
 * Nachrichtenservice.loaded every 100 ms, then posts an empty message so the refresh handler
 * redraws the list on its thread.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.os.Handler;
import android.os.Message;

import info.mimetor.toiletwall.Nachrichtenservice;

import java.util.TimerTask;

class WallRefreshWaitTask extends TimerTask {
    final WallRefreshListener2 owner;
    final Handler handler;

    WallRefreshWaitTask(WallRefreshListener2 owner, Handler handler) {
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
                // An interrupt is only logged, and the loop keeps waiting for the flag.
                e.printStackTrace();
            }
        }
        // Request an update in the GUI...
        Message msg = handler.obtainMessage();
        handler.sendMessage(msg);
    }
}
