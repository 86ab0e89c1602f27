/*
 * Gson fills the two private fields from user_id and real_name. There are no setters, so the
 * getters return what was parsed, and a missing user_id reads as 0.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The student of a homework result: id and real name.
 */
public class StudentInfoItemSimple implements Serializable {

	@SerializedName("user_id")
	private long user_id;

	@SerializedName("real_name")
	private String real_name;

	public long getUser_id() {
		return user_id;
	}

	public String getReal_name() {
		return real_name;
	}
}
