/*
 * Game-side receiver of every SDK result; the on* methods of JZSDK forward to it one to one with
 * the same arguments. Failures carry a message pair, except onPayFailed, which takes an order ID,
 * a message and a code.
 */
package com.ixnofen.sdk;

import com.ixnofen.sdk.user.UserInfo;

public interface IJZSDKListener {

	void onInitSuccess();

	void onInitFailed(String msg, String desc);

	void onLoginSuccess(UserInfo userInfo);

	void onLoginFailed(String msg, String desc);

	void onSwitchAccountSuccess(UserInfo userInfo);

	void onSwitchAccountFailed(String msg, String desc);

	void onLogoutSuccess();

	void onLogoutFailed(String msg, String desc);

	void onPaySuccess(String sdkOrderId, String cpOrderId, String extension);

	void onPayFailed(String orderId, String msg, String code);

	void onExitSuccess();

	void onExitFailed(String msg, String desc);
}
