/*
 * Gson fills result and ranks from the answer, and ranks keeps the order of the JSON array. Each
 * getter returns null when its key is absent.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A homework's results by student: the result text and the students in rank order.
 */
public class TeacherCheckResultByStudentInfo {

	@SerializedName("result")
	private String result;

	@SerializedName("ranks")
	private List<TeacherHomeworkStudentInfoItem> ranks;

	public String getResult() {
		return result;
	}

	public List<TeacherHomeworkStudentInfoItem> getRanks() {
		return ranks;
	}
}
