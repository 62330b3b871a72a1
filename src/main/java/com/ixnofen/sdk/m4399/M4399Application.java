/*
 * Implements the application proxy listener by only logging each lifecycle event under the class's
 * simple name. It holds no state and calls nothing else, so every callback returns right after its
 * log line.
 */
package com.ixnofen.sdk.m4399;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.ixnofen.sdk.IApplicationListener;

public class M4399Application implements IApplicationListener {

	private static final String TAG = M4399Application.class.getSimpleName();

	@Override
	public void onProxyCreate() {
		Log.d(TAG, "onProxyCreate");
	}

	@Override
	public void onProxyAttachBaseContext(Context base) {
		Log.d(TAG, "onProxyAttachBaseContext");
	}

	@Override
	public void onProxyConfigurationChanged(Configuration config) {
		Log.d(TAG, "onProxyConfigurationChanged");
	}

	@Override
	public void onTerminate() {
		Log.d(TAG, "onTerminate");
	}
}
