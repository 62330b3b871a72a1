/*
 * User adapter that starts channel SDK setup in its constructor, then routes login, switchLogin,
 * exit and logout to the M4399SDK singleton with the Activity it was built with. Construction must
 * come before those calls, because initSDK stores the game key and registers the lifecycle
 * callback that later runs init.
 */
package com.ixnofen.sdk.m4399;

import android.app.Activity;

import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.JZUserAdapter;
import com.ixnofen.sdk.utils.Arrays;

public class M4399User extends JZUserAdapter {

	private String[] supportedMethods = new String[]{
			"login",
			"switchLogin",
			"exit",
			"logout",
	};

	private Activity context = null;

	/**
	 * 构造函数中初始化SDK
	 * @param context Activity上下文
	 */
	public M4399User(Activity context) {
		this.context = context;
		M4399SDK.getInstance().initSDK(this.context, JZSDK.getInstance().getSDKParams());
	}

	/**
	 * 登录
	 */
	@Override
	public void login() {
		M4399SDK.getInstance().login(context);
	}

	/**
	 * 退出
	 */
	@Override
	public void exit() {
		M4399SDK.getInstance().exit(context);
	}

	/**
	 * 切换账号
	 */
	@Override
	public void switchLogin() {
		M4399SDK.getInstance().switchLogin(context);
	}

	/**
	 * 是否支持当前方法
	 */
	@Override
	public boolean isSupportMethod(String methodName) {
		// Names outside the four entries above are reported as unsupported.
		return Arrays.contain(supportedMethods, methodName);
	}

	/**
	 * 游戏内点击渠道SDK提供的注销按钮，根据接入渠道提供的操作实现。
	 */
	@Override
	public void logout() {
		M4399SDK.getInstance().logout(context);
	}


}
