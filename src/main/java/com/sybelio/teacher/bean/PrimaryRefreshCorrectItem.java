/*
 * A mutable Serializable bean with a getter and setter per field and unannotated names, so the
 * written keys are userId, correction, review and correct_des.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;

/**
 * A student whose correction changed, handed back to the page so it can refresh the mark shown.
 */
public class PrimaryRefreshCorrectItem implements Serializable {

	/**
	 * userId is a long, unlike the String userId of PrimaryCorrectionInfo, so copying one into the
	 * other needs a conversion that fails on non-numeric text.
	 */
	private long userId;
	private String correction;
	private boolean review;
	private String correct_des;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getCorrection() {
		return correction;
	}

	public void setCorrection(String correction) {
		this.correction = correction;
	}

	public boolean isReview() {
		return review;
	}

	public void setReview(boolean review) {
		this.review = review;
	}

	public String getCorrect_des() {
		return correct_des;
	}

	public void setCorrect_des(String correct_des) {
		this.correct_des = correct_des;
	}
}
