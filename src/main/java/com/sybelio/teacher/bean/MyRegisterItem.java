/*
 * Gson fills both fields; a missing user_id leaves 0 and a missing session_key leaves null, and
 * there are no setters.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to registering: the new user's id and the session key that signs them in.
 */
public class MyRegisterItem {

	@SerializedName("user_id")
	private long user_id;

	@SerializedName("session_key")
	private String session_key;

	public long getUser_id() {
		return user_id;
	}

	public String getSession_key() {
		return session_key;
	}
}
