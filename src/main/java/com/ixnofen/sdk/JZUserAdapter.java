/*
 * Account actions each channel implements: login, switch, logout, exit, and a by-name support
 * check.
 */
package com.ixnofen.sdk;

public abstract class JZUserAdapter {

	public abstract void login();

	public abstract void switchLogin();

	public abstract void logout();

	public abstract void exit();

	public abstract boolean isSupportMethod(String methodName);
}
