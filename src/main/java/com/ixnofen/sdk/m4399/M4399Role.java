/*
 * Role adapter that answers support queries from a one-entry list. submitGameRoleInfo passes the
 * role info straight to JZGameManager's upload and never calls the channel SDK.
 */
package com.ixnofen.sdk.m4399;

import android.app.Activity;
import android.util.Log;

import com.ixnofen.sdk.IRold;
import com.ixnofen.sdk.RoleInfo;
import com.ixnofen.sdk.plugin.JZGameManager;
import com.ixnofen.sdk.utils.Arrays;

/**
 * 角色相关的接口
 */
public class M4399Role implements IRold {

	private String[] supportedMethods = new String[] {
			"submitGameRoleInfo",
	};

	/**
	 * Fixed to true, so debug always logs under TAG.
	 */
	private static final boolean ISDEBUG = true;
	public void debug(String msg) {
		if (ISDEBUG) {
			Log.d(TAG, msg);
		}
	}

	private static final String TAG = M4399Role.class.getSimpleName();

	private Activity context = null;

	public M4399Role(Activity context) {
		this.context = context;
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// Only the exact name submitGameRoleInfo matches.
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void submitGameRoleInfo(RoleInfo roleInfo) {
		// TODO 渠道-创建角色接口 作为游戏实现
		JZGameManager.getInstance().uploadRoleInfo(roleInfo);
	}

}
