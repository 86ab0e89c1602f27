/*
 * Gson-mapped pairing of one student with that student's question data, read from the keys
 * "student" and "question_data_list".
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StudentQuestionDataInfo implements Serializable{
	@SerializedName("student")
	private StudentInfoItemSimple student;
	@SerializedName("question_data_list")
	private List<QuestionDataInfo> question_data_list;
	
	public StudentInfoItemSimple getStudent() {
		return student;
	}
	public void setStudent(StudentInfoItemSimple student) {
		this.student = student;
	}
	public List<QuestionDataInfo> getQuestion_data_list() {
		return question_data_list;
	}
	public void setQuestion_data_list(List<QuestionDataInfo> question_data_list) {
		this.question_data_list = question_data_list;
	}
}
