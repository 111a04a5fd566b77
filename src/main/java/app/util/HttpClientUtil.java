/*
 * Sends blocking HTTP GET and form POST requests through the Apache client and returns the
 * response body as a string. Both methods read the body line by line as UTF-8 and join the lines
 * without separators. Errors are caught: httpGet then returns null and httpPost returns the
 * literal "no response", and callers must check for these.
 */
package app.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HttpClientUtil {

	public static String httpGet(String url) {
		try {
			// A new client is built for each call, so no connections or cookies carry over between
			// requests.
			DefaultHttpClient client = new DefaultHttpClient();

			HttpGet get = new HttpGet();
			get.setURI(new URI(url));

			HttpResponse response = client.execute(get);

			InputStream responseStream = response.getEntity().getContent();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					responseStream, "UTF-8"));

			StringBuilder builder = new StringBuilder();
			String s = null;
			// readLine strips line terminators, so a body of "a\nb" comes back as "ab".
			while ((s = reader.readLine()) != null) {
				builder.append(s);
			}
			reader.close();
			responseStream.close();

			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String httpPost(String url, String post, String unique) {
		try {
			DefaultHttpClient client = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost();
			httpPost.setURI(new URI(url));

			List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();

			// The form carries the message under "nachricht" and the caller's identifier under
			// "devi", URL-encoded.
			nameValuePairs.add(new BasicNameValuePair("nachricht", post));
			nameValuePairs.add(new BasicNameValuePair("devi", unique));

			UrlEncodedFormEntity data = new UrlEncodedFormEntity(nameValuePairs);
			httpPost.setEntity(data);

			HttpResponse response = client.execute(httpPost);

			InputStream responseStream = response.getEntity().getContent();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					responseStream, "UTF-8"));

			StringBuilder builder = new StringBuilder();
			String s = null;
			while ((s = reader.readLine()) != null) {
				builder.append(s);
			}
			reader.close();
			responseStream.close();

			String returnVal = builder.toString();
			Log.d("response", returnVal);
			return returnVal;
		} catch (Exception e) {
			e.printStackTrace();
			return "no response";
		}
	}
}
