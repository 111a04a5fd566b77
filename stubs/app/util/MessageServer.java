// Stand-in for the message server that Nachrichtenservice talks to: a small HTTP server on
// 127.0.0.1 (the JDK's com.sun.net.httpserver) that keeps the messages posted to it in memory and
// answers the service's requests from them, as JSON that Gson writes from domain.Nachricht.
//   POST /  nachricht (Base64 of the AES-encrypted message JSON, key from devi), devi -> "ok"
//   GET  /?lo=&lat=&lim=&page=        nearest first, a page of lim, distance in km
//   GET  /?from=UUID                  replies: messages whose referenceMessage is UUID
//   GET  /random.json?from=&lim=      up to lim messages in random order
//   GET  /recent.json?from=&page=&lim= newest first, paged
// It lives in app.util to decrypt with Encryptor's own key derivation.
package app.util;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import domain.Nachricht;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

public class MessageServer implements HttpHandler {

	final HttpServer server;
	final List<Nachricht> messages = new ArrayList<Nachricht>();
	final Gson gson = new Gson();

	/** Starts on a free port of 127.0.0.1; requests are answered one at a time. */
	public MessageServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** The address to point the app at. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		try {
			if ("POST".equals(exchange.getRequestMethod())) {
				answer = put(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)));
			} else {
				answer = gson.toJson(list(exchange.getRequestURI().getPath(), form(exchange.getRequestURI().getRawQuery())));
			}
		} catch (Exception e) {
			status = 400;
			answer = "error: " + e;
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static Map<String, String> form(String encoded) {
		Map<String, String> fields = new HashMap<String, String>();
		if (encoded != null) {
			for (String pair : encoded.split("&")) {
				String[] kv = pair.split("=", 2);
				fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return fields;
	}

	String put(Map<String, String> form) throws Exception {
		Cipher cipher = Encryptor.createCipher(false, form.get("devi"));
		String json = new String(cipher.doFinal(Base64.getMimeDecoder().decode(form.get("nachricht"))));
		messages.add(gson.fromJson(json, Nachricht.class));
		return "ok";
	}

	List<Nachricht> list(String path, Map<String, String> query) {
		List<Nachricht> found = new ArrayList<Nachricht>(messages);
		int lim = Integer.parseInt(query.getOrDefault("lim", "" + found.size()));
		int page = Integer.parseInt(query.getOrDefault("page", "0"));
		if (path.endsWith("random.json")) {
			Collections.shuffle(found);
			page = 0;
		} else if (path.endsWith("recent.json")) {
			Collections.reverse(found);
		} else if (query.containsKey("from")) {
			found.removeIf(m -> !query.get("from").equals(m.referenceMessage));
			return found;
		} else {
			double lat = Double.parseDouble(query.get("lat"));
			double lon = Double.parseDouble(query.get("lo"));
			for (Nachricht m : found) {
				m.distance = distanceKm(lat, lon, m.lat, m.lon);
			}
			found.sort(Comparator.comparingDouble(m -> m.distance));
		}
		int from = Math.min(found.size(), page * lim);
		return found.subList(from, Math.min(found.size(), from + lim));
	}

	/** Great-circle distance on a sphere of the earth's mean radius. */
	static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}
}
