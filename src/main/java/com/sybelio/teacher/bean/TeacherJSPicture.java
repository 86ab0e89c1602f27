/*
 * Gson maps the three private fields to the pictureId, url and thumbUrl keys. There are no
 * accessors, so only reflection, as Gson uses, can reach the values.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A picture handed to or from the page: its id, the picture's url and the url of its thumbnail.
 */
public class TeacherJSPicture {

	@SerializedName("pictureId")
	private String pictureId = "";

	@SerializedName("url")
	private String url = "";

	@SerializedName("thumbUrl")
	private String thumbUrl = "";
}
