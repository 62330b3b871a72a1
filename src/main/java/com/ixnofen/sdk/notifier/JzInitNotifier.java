/*
 * Init reply as raw JSON text, or a bare failure, delivered on a worker thread.
 */
package com.ixnofen.sdk.notifier;

public interface JzInitNotifier {

	void onSuccess(String objectJson);

	void onFailed();
}
