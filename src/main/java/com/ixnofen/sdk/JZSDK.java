/*
 * Process-wide hub between the game and channel code, held in one eagerly created instance. The
 * game calls init with its Activity and SDKParams, then setSDKListener and setActivityCallback,
 * and forwards its Activity's onCreate and onDestroy here. Channel code reads settings through the
 * getters and reports each result through the on* methods. Each field stays null until its setter
 * runs, and the methods that use it throw NullPointerException before then, so setup has to come
 * before any lifecycle call or result.
 */
package com.ixnofen.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixnofen.sdk.user.UserInfo;

public class JZSDK {

	private static final JZSDK instance = new JZSDK();

	private Activity context;
	private SDKParams sdkParams;
	private IJZSDKListener listener;
	private ActivityCallbackAdapter activityCallback;

	public static JZSDK getInstance() {
		return instance;
	}

	public void init(Activity context, SDKParams params) {
		this.context = context;
		this.sdkParams = params;
	}

	public void setSDKListener(IJZSDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	public void onCreate() {
		activityCallback.onCreate();
	}

	public void onDestroy() {
		activityCallback.onDestroy();
	}

	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public String getOrientation() {
		return sdkParams.getString("ORIENTATION");
	}

	/**
	 * parseBoolean gives true only for "true" in any letter case; a missing key yields null and
	 * therefore false.
	 */
	public boolean enableLog() {
		return Boolean.parseBoolean(sdkParams.getString("ENABLE_LOG"));
	}

	/**
	 * This always posts, even when called from the main thread, so r runs on a later turn of the
	 * main loop.
	 */
	public void runOnMainThread(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/**
	 * Results reach the listener on the caller's thread, with no switch to the main thread.
	 */
	public void onInitSuccess() {
		listener.onInitSuccess();
	}

	public void onInitFailed(String msg, String desc) {
		listener.onInitFailed(msg, desc);
	}

	public void onLoginSuccess(UserInfo userInfo) {
		listener.onLoginSuccess(userInfo);
	}

	public void onLoginFailed(String msg, String desc) {
		listener.onLoginFailed(msg, desc);
	}

	public void onSwitchAccountSuccess(UserInfo userInfo) {
		listener.onSwitchAccountSuccess(userInfo);
	}

	public void onSwitchAccountFailed(String msg, String desc) {
		listener.onSwitchAccountFailed(msg, desc);
	}

	public void onLogoutSuccess() {
		listener.onLogoutSuccess();
	}

	public void onLogoutFailed(String msg, String desc) {
		listener.onLogoutFailed(msg, desc);
	}

	public void onPaySuccess(String sdkOrderId, String cpOrderId, String extension) {
		listener.onPaySuccess(sdkOrderId, cpOrderId, extension);
	}

	public void onPayFailed(String orderId, String msg, String code) {
		listener.onPayFailed(orderId, msg, code);
	}

	public void onExitSuccess() {
		listener.onExitSuccess();
	}

	public void onExitFailed(String msg, String desc) {
		listener.onExitFailed(msg, desc);
	}
}
