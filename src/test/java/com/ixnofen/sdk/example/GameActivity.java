/*
 * Example Activity that wires the game to the SDK. It routes every IJZSDKListener call through one
 * reflective invoke, builds the channel's user, pay and role objects, and forwards onCreate and
 * onDestroy to JZSDK. The tests drive those three fields directly.
 */
package com.ixnofen.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ixnofen.sdk.IJZSDKListener;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.SDKParams;
import com.ixnofen.sdk.m4399.M4399Pay;
import com.ixnofen.sdk.m4399.M4399Role;
import com.ixnofen.sdk.m4399.M4399User;
import com.ixnofen.sdk.user.UserInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

// The example game: inits the SDK with its launch Intent's settings and logs each result
public class GameActivity extends Activity implements InvocationHandler {

	static final String TAG = "GameActivity";

	M4399User user;
	M4399Pay pay;
	M4399Role role;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras returns null for an Intent without extras, and SDKParams.getString would then
		// throw, so launches must carry the settings.
		JZSDK.getInstance().init(this, new SDKParams(getIntent().getExtras()));
		JZSDK.getInstance().setSDKListener((IJZSDKListener) Proxy.newProxyInstance(getClassLoader(), new Class<?>[] {IJZSDKListener.class}, this));
		user = new M4399User(this);
		pay = new M4399Pay(this);
		role = new M4399Role(this);
		// JZSDK.onCreate calls the ActivityCallbackAdapter, so one must have been set through
		// setActivityCallback before this line.
		JZSDK.getInstance().onCreate();
	}

	@Override
	protected void onDestroy() {
		JZSDK.getInstance().onDestroy();
		super.onDestroy();
	}

	// Each result of IJZSDKListener
	@Override
	public Object invoke(Object listener, Method result, Object[] values) {
		// Builds the method name followed by each argument, with a UserInfo shown by its userID.
		// For example, onLoginSuccess with userID jz1 logs "onLoginSuccess jz1", and a null
		// argument logs "null".
		StringBuilder line = new StringBuilder(result.getName());
		for (Object value : values == null ? new Object[0] : values) {
			line.append(' ').append(value instanceof UserInfo ? ((UserInfo) value).getUserID() : value);
		}
		Log.d(TAG, line.toString());
		// Every IJZSDKListener method returns void, so null is a valid result for each of them.
		return null;
	}
}
