/*
 * Mirrors the practice's question box, but its list holds TeacherHomeworkStudentQuestionDataInfo
 * items. Java serialization of the box writes each of those items as well, so they must be
 * serializable too.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A question box of a student's practice: its title and the student's answers to its questions.
 */
public class TeacherHomeworkStudentQuestionBoxInfo implements Serializable {

	@SerializedName("title")
	private String title;

	@SerializedName("question_datas")
	private List<TeacherHomeworkStudentQuestionDataInfo> question_datas;

	public String getTitle() {
		return title;
	}

	public List<TeacherHomeworkStudentQuestionDataInfo> getQuestion_datas() {
		return question_datas;
	}
}
