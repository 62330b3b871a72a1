/*
 * Immutable snapshot of the player's role, level and server. JZGameManager.uploadRoleInfo sends
 * each field under its own name, with roleLevel as a JSON number, alongside the logged-in user's
 * ID and token.
 */
package com.ixnofen.sdk;

public class RoleInfo {

	private final String roleID;
	private final String roleName;
	private final int roleLevel;
	private final String serverID;
	private final String serverName;

	public RoleInfo(String roleID, String roleName, int roleLevel, String serverID, String serverName) {
		this.roleID = roleID;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.serverID = serverID;
		this.serverName = serverName;
	}

	public String getRoleID() {
		return roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public String getServerID() {
		return serverID;
	}

	public String getServerName() {
		return serverName;
	}
}
