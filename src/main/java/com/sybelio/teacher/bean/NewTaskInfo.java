/*
 * Gson fills three public fields; only linkUrl also has a getter, so title and content must be
 * read as fields.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A to-do task of the first page: its title, its text and the page it opens.
 */
public class NewTaskInfo {

	@SerializedName("title")
	public String title;
	@SerializedName("content")
	public String content;
	@SerializedName("linkUrl")
	public String linkUrl;

	public String getLinkUrl() {
		return linkUrl;
	}
}
