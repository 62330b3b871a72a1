/*
 * Empty lifecycle hooks that JZSDK.onCreate and onDestroy forward to.
 */
package com.ixnofen.sdk;

public class ActivityCallbackAdapter {

	public void onCreate() {
	}

	public void onDestroy() {
	}
}
