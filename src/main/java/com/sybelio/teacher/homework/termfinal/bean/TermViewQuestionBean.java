/*
 * One question inside a TermViewPackageBean, mapped by Gson with JSON keys that differ from its
 * m-prefixed field names, for example questionId to mQuestionId and answerType to mAnswerType.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TermViewQuestionBean {
	@SerializedName("questionId")
	public String mQuestionId = "";
	@SerializedName("seconds")
	public int mSeconds = 0;
	@SerializedName("questionBoxId")
	public String mQuestionBoxId = "";
	/**
	 * Because the type is declared as List<List<Integer>>, Gson builds Integer elements here,
	 * unlike the Object-typed submitWay in TermReviewContentQuestion.
	 */
	@SerializedName("submitWay")
	public List<List<Integer>> mSubmitWays = new ArrayList<>();
	@SerializedName("knowledgePointId")
	public String mKnowledgePointId = "";
	@SerializedName("sourceType")
	public String sourceType = "";
	/**
	 * The constructor does not set this field, so it stays null until setBook is called or it is
	 * parsed from JSON.
	 */
	@SerializedName("book")
	public PrimaryNationWrongPackage.BookBean book;
	/**
	 * Also outside the constructor; it stays "" unless assigned or parsed.
	 */
	@SerializedName("similarQuestionId")
	public String similarQuestionId = "";
	@SerializedName("answerType")
	public String mAnswerType;

	/**
	 * Sets every field except book and similarQuestionId. answerType comes fourth and the submit
	 * list fifth, so the argument order does not match the field order.
	 */
	public TermViewQuestionBean(String questionId, int seconds, String questionBoxId, String answerType, List<List<Integer>> list, String knowledgePointId, String sourceType) {
		this.mQuestionId = questionId;
		this.mSeconds = seconds;
		this.mQuestionBoxId = questionBoxId;
		this.mAnswerType = answerType;
		this.mSubmitWays = list;
		this.mKnowledgePointId = knowledgePointId;
		this.sourceType = sourceType;
	}

	public void setBook(PrimaryNationWrongPackage.BookBean book) {
		this.book = book;
	}

}
