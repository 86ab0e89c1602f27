/*
 * Gson fills the public fields straight from the JSON keys. Getters exist only for the id, name,
 * comment and integral, so callers read the avatar, score, finished and selected as fields.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A student in the homework finish lists: name, avatar, score, the teacher's comment and integral,
 * and whether the student is picked in the comment list.
 */
public class StudentInfoSimple implements Serializable {

	@SerializedName("user_id")
	public long user_id;
	/**
	 * This field is filled from the real_name key; there is no user_name key.
	 */
	@SerializedName("real_name")
	public String user_name;
	@SerializedName("avatar_url")
	public String imageUrl = "";
	@SerializedName("teacher_comment")
	public String teacher_comment;
	@SerializedName("integral")
	public int integral;
	@SerializedName("score")
	public int score;
	@SerializedName("finished")
	public boolean finished;
	/**
	 * Starts false, and a selected key in the JSON replaces that value.
	 */
	@SerializedName("selected")
	public boolean selected = false;

	public long getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getTeacher_comment() {
		return teacher_comment;
	}

	public int getIntegral() {
		return integral;
	}
}
