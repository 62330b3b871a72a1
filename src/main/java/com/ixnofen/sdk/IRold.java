/*
 * Channel role-report contract: submitGameRoleInfo takes a RoleInfo, and isSupportMethod answers
 * by method name.
 */
package com.ixnofen.sdk;

public interface IRold {

	boolean isSupportMethod(String methodName);

	void submitGameRoleInfo(RoleInfo roleInfo);
}
