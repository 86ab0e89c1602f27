/*
 * Holds picture settings parsed from JSON: a show flag, a photo id, two integer values photoNum
 * and photoSize, and any pictures already attached. All of them are read-only after parsing.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PrimaryFromJSPicItem {

	/**
	 * show defaults to false. The pictures list starts empty unless the JSON sets it to null.
	 */
	@SerializedName("show")
	private boolean isShow = false;
	@SerializedName("photoId")
	private String photoId;
	@SerializedName("photoNum")
	private int photoNum;
	@SerializedName("photoSize")
	private int photoSize;
	@SerializedName("pictures")
	private List<PrimaryJSPicture> mPictures = new ArrayList<PrimaryJSPicture>();

	public boolean isShow() {
		return isShow;
	}

	public String getPhotoId() {
		return photoId;
	}

	public int getPhotoNum() {
		return photoNum;
	}

	public List<PrimaryJSPicture> getmPictures() {
		return mPictures;
	}

	public int getPhotoSize() {
		return photoSize;
	}
}
