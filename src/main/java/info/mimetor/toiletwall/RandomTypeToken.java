/*
 * Captures the generic type List of Nachricht so Gson can parse the random-messages response.
 */
package info.mimetor.toiletwall;

import com.google.gson.reflect.TypeToken;

import domain.Nachricht;

import java.util.List;

	class RandomTypeToken extends TypeToken<List<Nachricht>>
	{
		final Nachrichtenservice service;

		RandomTypeToken(Nachrichtenservice service)
		{
			this.service = service;
		}
	}
