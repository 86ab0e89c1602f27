/*
 * Serializable bundle of a homework id, a practice type, an array of student ids and an int
 * result, with plain getters and setters.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;

public class CorrectQuestionInfo implements Serializable{
	private String homework_id;
	private String practice_type;
	private long[] student_ids;
	private int result;//判断结果
	
	public String getHomework_id() {
		return homework_id;
	}
	public void setHomework_id(String homework_id) {
		this.homework_id = homework_id;
	}
	public String getPractice_type() {
		return practice_type;
	}
	public void setPractice_type(String practice_type) {
		this.practice_type = practice_type;
	}
	public long[] getStudent_ids() {
		return student_ids;
	}
	/**
	 * Stores the caller's array itself, so later edits to that array show through getStudent_ids.
	 */
	public void setStudent_ids(long[] student_ids) {
		this.student_ids = student_ids;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}

}
