/*
 * Captures the generic type List of Nachricht so Gson can parse the nearby-messages response.
 */
package info.mimetor.toiletwall;

import com.google.gson.reflect.TypeToken;

import domain.Nachricht;

import java.util.List;

	class ListTypeToken extends TypeToken<List<Nachricht>>
	{
		final Nachrichtenservice service;

		ListTypeToken(Nachrichtenservice service)
		{
			this.service = service;
		}
	}
