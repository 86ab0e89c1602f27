/*
 * Gson model of one selectable homework content type, holding its type key, display name and
 * description.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TermReviewHomeworkContent implements Serializable{
	@SerializedName("contentType")
	public String contentType;
	@SerializedName("contentTypeName")
	public String contentTypeName;
	@SerializedName("contentTypeDescription")
	public String contentTypeDescription;
	/**
	 * Defaults to true. Because the class keeps its implicit no-arg constructor, Gson leaves the
	 * flag true when the JSON has no isSelect key.
	 */
	@SerializedName("isSelect")
	public boolean isSelect = true;
}
