/*
 * Bundle-backed string settings; getString returns null for a key that is missing or holds a
 * non-string value.
 */
package com.ixnofen.sdk;

import android.os.Bundle;

// GAME_KEY, JZ_SERVER_URL, ORIENTATION, ENABLE_LOG
public class SDKParams {

	private final Bundle values;

	public SDKParams(Bundle values) {
		this.values = values;
	}

	public String getString(String key) {
		return values.getString(key);
	}
}
