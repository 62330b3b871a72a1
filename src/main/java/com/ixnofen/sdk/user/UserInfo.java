/*
 * User ID and token from a successful auth; JZGameManager adds them to its later requests.
 */
package com.ixnofen.sdk.user;

public class UserInfo {

	private final String userID;
	private final String token;

	public UserInfo(String userID, String token) {
		this.userID = userID;
		this.token = token;
	}

	public String getUserID() {
		return userID;
	}

	public String getToken() {
		return token;
	}
}
