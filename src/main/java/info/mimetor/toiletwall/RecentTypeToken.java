/*
 * Captures the generic type List of Nachricht so Gson can parse the recent-messages response.
 */
package info.mimetor.toiletwall;

import com.google.gson.reflect.TypeToken;

import domain.Nachricht;

import java.util.List;

	class RecentTypeToken extends TypeToken<List<Nachricht>>
	{
		final Nachrichtenservice service;

		RecentTypeToken(Nachrichtenservice service)
		{
			this.service = service;
		}
	}
