/*
 * Application that passes each lifecycle callback to an M4399Application right after the
 * framework's own handling.
 */
package com.ixnofen.sdk.example;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.ixnofen.sdk.m4399.M4399Application;

// The example game's Application
public class GameApplication extends Application {

	/**
	 * Created during construction, so it already exists when the platform calls attachBaseContext,
	 * the first callback and the one before onCreate.
	 */
	private final M4399Application channel = new M4399Application();

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		channel.onProxyAttachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		channel.onProxyCreate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		channel.onProxyConfigurationChanged(newConfig);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		channel.onTerminate();
	}
}
