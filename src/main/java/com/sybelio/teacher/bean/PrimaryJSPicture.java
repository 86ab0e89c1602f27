/*
 * Built through its only constructor and then written out by Gson; it has no getters or setters.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A picture handed to or from the page: its id, the picture's url and the url of its thumbnail.
 */
public class PrimaryJSPicture {

	/**
	 * The constructor always overwrites these initial values, so a null argument is stored as
	 * null.
	 */
	@SerializedName("pictureId")
	private String pictureId = "";

	@SerializedName("url")
	private String url = "";

	@SerializedName("thumbUrl")
	private String thumbUrl = "";

	public PrimaryJSPicture(String pictureId, String url, String thumbUrl) {
		this.pictureId = pictureId;
		this.url = url;
		this.thumbUrl = thumbUrl;
	}
}
