/*
 * Captures the generic type List of Nachricht so Gson can parse the replies response.
 */
package info.mimetor.toiletwall;

import com.google.gson.reflect.TypeToken;

import domain.Nachricht;

import java.util.List;

	class RepliesTypeToken extends TypeToken<List<Nachricht>>
	{
		final Nachrichtenservice service;

		RepliesTypeToken(Nachrichtenservice service)
		{
			this.service = service;
		}
	}
