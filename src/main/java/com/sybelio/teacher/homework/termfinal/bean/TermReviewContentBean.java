/*
 * Root Gson model of the term review content response, combining a result string, the
 * TermReviewContentBasic settings block and the list of question packages.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TermReviewContentBean implements Serializable {
	/**
	 * Kept as a raw string; nothing in this class interprets it.
	 */
	@SerializedName("result")
	public String result;
	@SerializedName("basic") // 基本信息
	public TermReviewContentBasic basic;
	@SerializedName("packages")
	public ArrayList<TermReviewContentPackage> packages;  // 题包
}
