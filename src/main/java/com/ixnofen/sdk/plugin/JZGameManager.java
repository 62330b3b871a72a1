/*
 * Client for the JZ game server. Each public method builds a flat map of values, and post
 * serializes that map on the caller's thread before handing the parsed reply to a Reply. A
 * successful auth stores the returned user. userValues then adds that user's userID and token to
 * the order, exit and role requests, so those requests carry no user until some auth has
 * succeeded. All callbacks and notifiers run on the request's own new thread, never on the main
 * thread. Reply's base methods do nothing on success and only log a failure, and that is all the
 * fire-and-forget reports get.
 */
package com.ixnofen.sdk.plugin;

import android.app.Activity;
import android.util.Log;

import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.PayParams;
import com.ixnofen.sdk.RoleInfo;
import com.ixnofen.sdk.notifier.AuthLoginNotifier;
import com.ixnofen.sdk.notifier.CreateOrderIdNotifier;
import com.ixnofen.sdk.notifier.JzInitNotifier;
import com.ixnofen.sdk.order.JZOrder;
import com.ixnofen.sdk.user.UserInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

// POSTs JSON to JZ_SERVER_URL/action on a worker thread; code 0 is success
public class JZGameManager {

	private static final String TAG = JZGameManager.class.getSimpleName();

	private static final JZGameManager instance = new JZGameManager();

	/**
	 * Holds the last user from a successful auth. It is volatile because worker threads write it
	 * and callers on other threads read it in userValues. A failed auth leaves it unchanged.
	 */
	private volatile UserInfo user;

	public static JZGameManager getInstance() {
		return instance;
	}

	private static class Reply {

		/**
		 * A JSONException thrown here is caught by post and turned into onFailed(-1, e), so a
		 * reply with code 0 but a missing field still ends as a failure.
		 */
		void onSuccess(JSONObject answer) throws JSONException {
		}

		/**
		 * Base failure handling only logs; an override that also wants the log must call super, as
		 * initService does.
		 */
		void onFailed(int code, Throwable t) {
			Log.d(TAG, "request failed, code = " + code, t);
		}
	}

	public void initService(final JzInitNotifier notifier) {
		// The init request body is an empty JSON object.
		post("init", new HashMap<String, Object>(), new Reply() {
			@Override
			void onSuccess(JSONObject answer) {
				// Passes the whole reply, including its code field, on as JSON text.
				notifier.onSuccess(answer.toString());
			}

			@Override
			void onFailed(int code, Throwable t) {
				super.onFailed(code, t);
				notifier.onFailed();
			}
		});
	}

	public void authIxnoFenService(Activity context, Map<String, String> channelParams, final AuthLoginNotifier notifier) {
		// The channel params are copied into the body as they are, and each key becomes a
		// top-level JSON field.
		post("auth", new HashMap<String, Object>(channelParams), new Reply() {
			@Override
			void onSuccess(JSONObject answer) throws JSONException {
				// The user is stored before the notifier runs, so any request the notifier starts
				// already carries the new userID and token. getString throws if either field is
				// missing, and post reports that as failure -1.
				user = new UserInfo(answer.getString("userID"), answer.getString("token"));
				notifier.onSuccess(user);
			}

			@Override
			void onFailed(int code, Throwable t) {
				notifier.onFailed(code, t);
			}
		});
	}

	public void createOrderId(Activity context, PayParams params, final CreateOrderIdNotifier notifier) {
		// Starts from userValues so the server can tie the order to the logged-in user; before any
		// auth, the body holds only the three order fields.
		Map<String, Object> body = userValues();
		body.put("orderID", params.getOrderID());
		body.put("price", params.getPrice());
		body.put("productName", params.getProductName());
		post("order", body, new Reply() {
			@Override
			void onSuccess(JSONObject answer) throws JSONException {
				notifier.onSuccess(new JZOrder(answer.getString("sdk_orderid"), answer.getString("cp_orderid"), answer.getString("extension")));
			}

			@Override
			void onFailed(int code, Throwable t) {
				notifier.onFailed(code, t);
			}
		});
	}

	public void reportPayState(String sdkOrderId, String state) {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("sdk_orderid", sdkOrderId);
		body.put("state", state);
		// A plain Reply: the outcome is only logged, never reported to the caller.
		post("payState", body, new Reply());
	}

	public void reportExitGame() {
		post("exit", userValues(), new Reply());
	}

	public void uploadRoleInfo(RoleInfo roleInfo) {
		Map<String, Object> body = userValues();
		body.put("roleID", roleInfo.getRoleID());
		body.put("roleName", roleInfo.getRoleName());
		body.put("roleLevel", roleInfo.getRoleLevel());
		body.put("serverID", roleInfo.getServerID());
		body.put("serverName", roleInfo.getServerName());
		post("role", body, new Reply());
	}

	/**
	 * Returns a new mutable map on every call, so callers can add their own fields to it.
	 */
	private Map<String, Object> userValues() {
		Map<String, Object> body = new HashMap<String, Object>();
		// Reads the volatile field once, so userID and token come from the same UserInfo even if
		// an auth finishes in the meantime.
		UserInfo u = user;
		if (u != null) {
			body.put("userID", u.getUserID());
			body.put("token", u.getToken());
		}
		return body;
	}

	private void post(final String action, Map<String, Object> values, final Reply reply) {
		// The URL is the configured base, then "/", then the action, for example base + "/order".
		// JZSDK.init must have run first, or getSDKParams gives null and this line throws on the
		// caller's thread. If JZ_SERVER_URL is missing, the text starts with "null", and new URL
		// then fails inside the thread with code -1.
		final String url = JZSDK.getInstance().getSDKParams().getString("JZ_SERVER_URL") + "/" + action;
		// The body is serialized here, before the thread starts, so later changes to the map do
		// not affect the request.
		final byte[] body = new JSONObject(values).toString().getBytes(StandardCharsets.UTF_8);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// With doOutput set, writing the body makes HttpURLConnection send a POST.
					conn.setDoOutput(true);
					conn.getOutputStream().write(body);
					// The \A delimiter makes next() return the whole response body as one token.
					// An HTTP error status makes getInputStream throw IOException, which ends as
					// failure -1.
					JSONObject answer = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
					conn.disconnect();
					// A reply without a numeric code counts as -1, so it fails like a transport
					// error, but it still carries the reply text.
					int code = answer.optInt("code", -1);
					if (code == 0) {
						reply.onSuccess(answer);
					} else {
						// Any nonzero code, for example 2, reaches onFailed with that code and an
						// IOException whose message is the reply JSON.
						reply.onFailed(code, new IOException(answer.toString()));
					}
				} catch (IOException | JSONException e) {
					// Transport errors, parse errors and a JSONException from a Reply's onSuccess
					// all report code -1.
					reply.onFailed(-1, e);
				}
			}
		}).start();
	}
}
