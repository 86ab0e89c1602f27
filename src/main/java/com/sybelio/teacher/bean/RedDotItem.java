/*
 * Holds red dot state read from JSON: whether there is a new message and how many, with plain
 * getters and setters.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

public class RedDotItem {

	@SerializedName("had_new_message")
	private boolean had_new_message;
	/**
	 * Stays 0 when the key is absent, independent of had_new_message.
	 */
	@SerializedName("new_message_count")
	private int new_message_count;

	public boolean isHad_new_message() {
		return had_new_message;
	}

	public void setHad_new_message(boolean had_new_message) {
		this.had_new_message = had_new_message;
	}

	public int getNew_message_count() {
		return new_message_count;
	}

	public void setNew_message_count(int new_message_count) {
		this.new_message_count = new_message_count;
	}

}
