/*
 * Holds one student's homework detail: user id and name, a picture list, review and show-correct
 * flags with accompanying text, an image URL, a correction description and a correction string.
 * All of it is set and read through accessors.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryStudentHomeworkDetail implements Serializable {

	private long userId;

	private String userName;

	/**
	 * Null until setShowPics runs, and the getter hands back that same list.
	 */
	private ArrayList<String> showPics;

	private boolean review;

	// y/n
	private boolean showCorrect;

	private String showCorrectInfo;

	private String imgUrl;

	private String correct_des;

	private String correction;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public ArrayList<String> getShowPics() {
		return showPics;
	}

	public void setShowPics(ArrayList<String> showPics) {
		this.showPics = showPics;
	}

	/**
	 * getReview and isReview both return the same review field.
	 */
	public boolean getReview() {
		return review;
	}

	public void setReview(boolean review) {
		this.review = review;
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

	public String getCorrect_des() {
		return correct_des;
	}

	public void setCorrect_des(String correct_des) {
		this.correct_des = correct_des;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public boolean isShowCorrect() {
		return showCorrect;
	}

	public void setShowCorrect(boolean showCorrect) {
		this.showCorrect = showCorrect;
	}

	public String getShowCorrectInfo() {
		return showCorrectInfo;
	}

	public void setShowCorrectInfo(String showCorrectInfo) {
		this.showCorrectInfo = showCorrectInfo;
	}

}
