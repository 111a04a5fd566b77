/*
 * Redraws each widget id stored in the provider, using views built from the provider's current
 * message, whenever MessageRefreshTask posts to it.
 */
package info.mimetor.toiletwall.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

// Aktualisiert die Widgets mit der aktuellen Nachricht
class WidgetUpdateHandler extends Handler {

	final WidgetProvider provider;

	WidgetUpdateHandler(WidgetProvider provider) {
		this.provider = provider;
	}

	@Override
	public void handleMessage(Message msg) {
		// refresh all widgets
		for (int i = 0, l = provider.widgetIds.length; i < l; i++) {
			int widgetId = provider.widgetIds[i];
			// All views come from the same message, so every widget shows identical content.
			RemoteViews views = WidgetProvider.createViews(provider.context, provider.message);
			provider.appWidgetManager.updateAppWidget(widgetId, views);
		}

	}
}
