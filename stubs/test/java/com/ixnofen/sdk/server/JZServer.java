/*
 * Stand-in for the JZ game server: a JDK HttpServer on 127.0.0.1 that answers JZGameManager's
 * actions and keeps what each one got for the tests.
 */
package com.ixnofen.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class JZServer implements HttpHandler {

	private final HttpServer server;
	private final Map<String, String> userIDs = new HashMap<String, String>();
	private final LinkedBlockingQueue<JSONObject> received = new LinkedBlockingQueue<JSONObject>();
	private int orders;

	// On 127.0.0.1 at the given port, 0 for a free one
	public JZServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	// The next request of this action within 5 seconds; others before it are passed over
	public JSONObject take(String action) throws InterruptedException {
		for (JSONObject in; (in = received.poll(5, TimeUnit.SECONDS)) != null; ) {
			if (action.equals(in.optString("action"))) {
				return in;
			}
		}
		return null;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String action = exchange.getRequestURI().getPath().substring(1);
		try {
			byte[] answer = answer(action, new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))
					.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		exchange.close();
	}

	private synchronized JSONObject answer(String action, JSONObject in) throws JSONException {
		JSONObject out = new JSONObject().put("code", 0);
		if ("auth".equals(action)) {
			String uid = URLDecoder.decode(in.getString("uid"), StandardCharsets.UTF_8);
			in.put("uid", uid).put("state", URLDecoder.decode(in.getString("state"), StandardCharsets.UTF_8));
			if (uid.isEmpty()) {
				return out.put("code", 1);
			}
			if (!userIDs.containsKey(uid)) {
				userIDs.put(uid, "jz" + (userIDs.size() + 1));
			}
			out.put("userID", userIDs.get(uid)).put("token", UUID.randomUUID().toString());
		} else if ("order".equals(action)) {
			if (!userIDs.containsValue(in.optString("userID"))) {
				return out.put("code", 2);
			}
			String sdkOrderId = "order" + (++orders);
			JSONObject extension = new JSONObject().put("je", in.getInt("price")).put("mark", sdkOrderId)
					.put("productName", in.getString("productName"));
			out.put("sdk_orderid", sdkOrderId).put("cp_orderid", in.getString("orderID"))
					.put("extension", Base64.getEncoder().encodeToString(extension.toString().getBytes(StandardCharsets.UTF_8)));
		}
		received.add(in.put("action", action));
		return out;
	}
}
