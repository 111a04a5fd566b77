/*
 * Stores the first shared widget message in the provider, then posts to the provider's handler so
 * that it redraws the widgets.
 */
package info.mimetor.toiletwall.widget;

import android.os.Message;

import domain.Nachricht;

import info.mimetor.toiletwall.Nachrichtenservice;

import java.util.List;
import java.util.TimerTask;

class MessageRefreshTask extends TimerTask {

	final WidgetProvider provider;

	MessageRefreshTask(WidgetProvider provider) {
		this.provider = provider;
	}

	@Override
	public void run() {
		List<Nachricht> messages = Nachrichtenservice.widgetMessages;
		// A null or empty list changes nothing, and no redraw is posted.
		if (null == messages || messages.size() == 0)
			return;

		provider.message = messages.get(0);

		Message msg = provider.updateHandler.obtainMessage();
		provider.updateHandler.sendMessage(msg);
	}
}
