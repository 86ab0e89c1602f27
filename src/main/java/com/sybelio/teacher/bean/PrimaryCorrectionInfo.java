/*
 * A plain mutable bean with a getter and setter per field and no annotations, so its JSON keys are
 * the field names themselves, such as correcType; being Serializable, it can be passed on whole.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;

/**
 * One student's correction of a question, as sent to and returned by the correction request.
 */
public class PrimaryCorrectionInfo implements Serializable {

	/**
	 * userId is a String here but a long in PrimaryRefreshCorrectItem, so copying between the two
	 * needs a number parse.
	 */
	private String userId;
	private String correction;
	private String correcType;
	/**
	 * review is false until it is set.
	 */
	private boolean review;
	private String teacherMark;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCorrection() {
		return correction;
	}

	public void setCorrection(String correction) {
		this.correction = correction;
	}

	public String getCorrecType() {
		return correcType;
	}

	public void setCorrecType(String correcType) {
		this.correcType = correcType;
	}

	public boolean isReview() {
		return review;
	}

	public void setReview(boolean review) {
		this.review = review;
	}

	public String getTeacherMark() {
		return teacherMark;
	}

	public void setTeacherMark(String teacherMark) {
		this.teacherMark = teacherMark;
	}
}
