/*
 * Gson fills every field except extInfo from the message JSON. Primitive fields that are absent
 * from the JSON read as 0 or false. The getters return the parsed values unchanged, and extInfo is
 * the only field that has a setter.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A message of the teacher's message list. extInfo is copied in as raw text after parsing.
 */
public class TeacherMessageItem {

	@SerializedName("type")
	private int type;

	@SerializedName("title")
	private String title;

	@SerializedName("content")
	private String content;

	@SerializedName("imgUrl")
	private String imgUrl;

	@SerializedName("linkUrl")
	private String linkUrl;

	@SerializedName("ct")
	private long ct;

	@SerializedName("top")
	private boolean top;

	/**
	 * Gson skips transient fields when it reads and when it writes, so toJson of this item leaves
	 * extInfo out.
	 */
	private transient String extInfo;

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public long getCt() {
		return ct;
	}

	public boolean isTop() {
		return top;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}
}
