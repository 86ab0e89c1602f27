/*
 * Gson model of a single question inside a TermReviewContentPackage. It carries course,
 * difficulty, knowledge points, question type and id, timing in seconds, source, variant and
 * assignment counters.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TermReviewContentQuestion implements Serializable {
	@SerializedName("assignTimes")
	public int assignTimes;
	/**
	 * book, postQuestions and submitWay are typed Object, so Gson fills them with generic maps,
	 * lists, strings, booleans or numbers, with every number arriving as a Double, and callers
	 * must check and cast before use.
	 */
	@SerializedName("book")
	public Object book;
	@SerializedName("courseId")
	public String courseId;
	@SerializedName("courseName")
	public String courseName;
	@SerializedName("difficulty")
	public int difficulty;
	@SerializedName("difficultyName")
	public String difficultyName;
	@SerializedName("id")
	public String id;
	@SerializedName("knowledgePoints")
	public ArrayList<String> knowledgePoints;
	@SerializedName("postQuestions")
	public Object postQuestions;
	@SerializedName("questionType")
	public String questionType;
	@SerializedName("questionTypeId")
	public long questionTypeId;
	@SerializedName("seconds")
	public int seconds;
	@SerializedName("sourceType")
	public String sourceType;
	@SerializedName("submitWay")
	public Object submitWay;
	/**
	 * A count separate from assignTimes; each is read from its own JSON key, and nothing here
	 * relates the two.
	 */
	@SerializedName("teacherAssignTimes")
	public int teacherAssignTimes;
	@SerializedName("upImage")
	public boolean upImage;
	@SerializedName("variantId")
	public String variantId;
	@SerializedName("variantName")
	public String variantName;
}
