/*
 * Top-level Gson result for the basic preview: a preview page URL, the selectable
 * TermReviewHomeworkContent types, and one TermReviewBasicPreviewContentItem per stage.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TermReviewBasicPreviewInfo implements Serializable {
	@SerializedName("preview_url")
	public String preview_url;
	@SerializedName("types")
	public ArrayList<TermReviewHomeworkContent> types;
	@SerializedName("contents")
	public ArrayList<TermReviewBasicPreviewContentItem> contents;
}
