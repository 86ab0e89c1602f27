/*
 * Gson fills category, key and value from the page's JSON. The getters return them unchanged, and
 * any part that is absent comes back null.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A value a page keeps in the app's storage, under its category and key.
 */
public class TeacherH5Data {

	@SerializedName("category")
	private String category;

	@SerializedName("key")
	private String key;

	@SerializedName("value")
	private String value;

	public String getCategory() {
		return category;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
