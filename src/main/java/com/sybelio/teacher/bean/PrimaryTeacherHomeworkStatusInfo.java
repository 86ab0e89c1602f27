/*
 * A read-only pair filled by Gson: status is kept as a String code and desc as its text, with no
 * setters.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A homework state the list can be filtered by: the status sent back and its description.
 */
public class PrimaryTeacherHomeworkStatusInfo {

	@SerializedName("status")
	private String status;

	@SerializedName("desc")
	private String desc;

	public String getStatus() {
		return status;
	}

	public String getDesc() {
		return desc;
	}
}
