/*
 * Gson fills the title and builds the question list from question_datas. Java serialization of a
 * box also writes every TeacherHomeworkQuestionDataInfo in that list, so each item must itself be
 * serializable for it to succeed.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A question box of a practice: its title and its questions.
 */
public class TeacherHomeworkQuestionBoxInfo implements Serializable {

	@SerializedName("title")
	private String title;

	@SerializedName("question_datas")
	private List<TeacherHomeworkQuestionDataInfo> question_datas;

	public String getTitle() {
		return title;
	}

	public List<TeacherHomeworkQuestionDataInfo> getQuestion_datas() {
		return question_datas;
	}
}
