/*
 * Stand-in for the 4399 SDK's user (outside code): the account typed in and a fresh state token.
 */
package cn.m4399.operate;

public class User {

	private final String uid;
	private final String state;

	public User() {
		this("", "");
	}

	User(String uid, String state) {
		this.uid = uid;
		this.state = state;
	}

	public String getUid() {
		return uid;
	}

	public String getState() {
		return state;
	}
}
