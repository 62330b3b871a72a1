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

/**
 * The example game's Activity: inits the SDK with its launch Intent's settings and logs each result.
 */
public class GameActivity extends Activity implements IJZSDKListener {

	static final String TAG = "GameActivity";

	M4399User user;
	M4399Pay pay;
	M4399Role role;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JZSDK.getInstance().init(this, new SDKParams(getIntent().getExtras()));
		JZSDK.getInstance().setSDKListener(this);
		user = new M4399User(this);
		pay = new M4399Pay(this);
		role = new M4399Role(this);
		JZSDK.getInstance().onCreate();
	}

	@Override
	protected void onDestroy() {
		JZSDK.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	public void onInitSuccess() {
		Log.d(TAG, "onInitSuccess");
	}

	@Override
	public void onInitFailed(String msg, String desc) {
		Log.d(TAG, "onInitFailed " + msg + " " + desc);
	}

	@Override
	public void onLoginSuccess(UserInfo userInfo) {
		Log.d(TAG, "onLoginSuccess " + userInfo.getUserID());
	}

	@Override
	public void onLoginFailed(String msg, String desc) {
		Log.d(TAG, "onLoginFailed " + msg + " " + desc);
	}

	@Override
	public void onSwitchAccountSuccess(UserInfo userInfo) {
		Log.d(TAG, "onSwitchAccountSuccess " + userInfo.getUserID());
	}

	@Override
	public void onSwitchAccountFailed(String msg, String desc) {
		Log.d(TAG, "onSwitchAccountFailed " + msg + " " + desc);
	}

	@Override
	public void onLogoutSuccess() {
		Log.d(TAG, "onLogoutSuccess");
	}

	@Override
	public void onLogoutFailed(String msg, String desc) {
		Log.d(TAG, "onLogoutFailed " + msg + " " + desc);
	}

	@Override
	public void onPaySuccess(String sdkOrderId, String cpOrderId, String extension) {
		Log.d(TAG, "onPaySuccess " + sdkOrderId + " " + cpOrderId + " " + extension);
	}

	@Override
	public void onPayFailed(String orderId, String msg, String code) {
		Log.d(TAG, "onPayFailed " + orderId + " " + msg + " " + code);
	}

	@Override
	public void onExitSuccess() {
		Log.d(TAG, "onExitSuccess");
	}

	@Override
	public void onExitFailed(String msg, String desc) {
		Log.d(TAG, "onExitFailed " + msg + " " + desc);
	}
}
