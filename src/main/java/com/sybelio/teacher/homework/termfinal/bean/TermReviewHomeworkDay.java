/*
 * Gson model of one homework-day option: the day count with its sentence, word and minute totals,
 * plus a selection flag.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TermReviewHomeworkDay implements Serializable{
	@SerializedName("day")
	public int day;
	@SerializedName("sentenceCount")
	public int sentenceCount;
	@SerializedName("wordCount")
	public int wordCount;
	@SerializedName("minutes")
	public int minutes;
	/**
	 * Starts unselected; the implicit no-arg constructor keeps it false when the JSON omits
	 * isSelect.
	 */
	@SerializedName("isSelect")
	public boolean isSelect = false;
}
