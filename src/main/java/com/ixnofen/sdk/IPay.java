/*
 * Channel payment contract: pay starts a purchase from PayParams, and isSupportMethod answers by
 * method name.
 */
package com.ixnofen.sdk;

public interface IPay {

	void pay(PayParams data);

	boolean isSupportMethod(String methodName);

	String getOrderExtension();
}
