/*
 * Gson builds the nested QuestionDataInfo from question_data_info, so the caller gets the
 * corrected question whole. Each getter returns null when its key is missing.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to correcting a question: the result text and the question as it now stands.
 */
public class TeacherHomeworkCorrectionResultInfo {

	@SerializedName("result")
	private String result;

	@SerializedName("question_data_info")
	private QuestionDataInfo question_data_info;

	public String getResult() {
		return result;
	}

	public QuestionDataInfo getQuestion_data_info() {
		return question_data_info;
	}
}
