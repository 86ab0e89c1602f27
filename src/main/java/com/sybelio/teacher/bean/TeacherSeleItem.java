/*
 * Gson fills the id, name and auth_state. check and sort_name have no annotation, so Gson would
 * still match keys of those same names. When those keys are absent, check starts false and
 * sort_name null.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A teacher who can be added to or given a class. sort_name is filled in locally (pinyin of the
 * name) for the letter index; check marks the one picked.
 */
public class TeacherSeleItem {

	@SerializedName("teacher_id")
	private long teacher_id;

	@SerializedName("teacher_name")
	private String teacher_name;

	@SerializedName("auth_state")
	private boolean auth_state;

	private boolean check;

	public String sort_name;

	public long getTeacher_id() {
		return teacher_id;
	}

	public String getTeacher_name() {
		return teacher_name;
	}

	public boolean isAuth_state() {
		return auth_state;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
