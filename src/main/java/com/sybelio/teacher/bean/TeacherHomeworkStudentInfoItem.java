/*
 * Gson model for one student's entry in a homework: status, score, rank, a waiting-correction
 * flag, badge, simple student info, teacher comment, integral, total time in seconds and a delay
 * flag. Most fields are private behind getter and setter pairs, while duration and is_delay are
 * public with no accessors.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherHomeworkStudentInfoItem implements Serializable {

	@SerializedName("status")
	private int status;
	
	/**
	 * An int, so a fractional JSON value such as 87.5 makes Gson throw instead of truncating it.
	 */
	@SerializedName("score")
	private int score;
	
	@SerializedName("rank")
	private int rank;
	
	/**
	 * Flag stored as an int; a JSON true or false here fails to parse, and an absent key reads as
	 * 0.
	 */
	@SerializedName("is_wait_crt")
	private int is_wait_crt;
	
	@SerializedName("badge")
	private int badge;

	@SerializedName("student")
	private StudentInfoItemSimple student;
	
	@SerializedName("teacher_comment")
	private String teacher_comment;
	
	@SerializedName("integral")
	private int integral;

	/** 总做题时长 秒 int */
	@SerializedName("duration")
	public int duration;

	/**
	 * Needs a JSON boolean, unlike the int flags above; an absent key gives false.
	 */
	@SerializedName("is_delay")
	public boolean is_delay;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getIs_wait_crt() {
		return is_wait_crt;
	}

	public void setIs_wait_crt(int is_wait_crt) {
		this.is_wait_crt = is_wait_crt;
	}

	public int getBadge() {
		return badge;
	}

	public void setBadge(int badge) {
		this.badge = badge;
	}

	public StudentInfoItemSimple getStudent() {
		return student;
	}

	public void setStudent(StudentInfoItemSimple student) {
		this.student = student;
	}


	public String getTeacher_comment() {
		return teacher_comment;
	}

	public void setTeacher_comment(String teacher_comment) {
		this.teacher_comment = teacher_comment;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

}
