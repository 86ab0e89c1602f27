/*
 * Pairs a photo id with its picture list for output under the photoId and pictures keys. The
 * constructor stores the caller's list reference and replaces the empty default.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PrimaryCallBackJSItem {

	@SerializedName("photoId")
	private String photoId = "";
	@SerializedName("pictures")
	private List<PrimaryJSPicture> pictures = new ArrayList<PrimaryJSPicture>();

	public PrimaryCallBackJSItem(String photoId,
			List<PrimaryJSPicture> pictures) {
		this.photoId = photoId;
		this.pictures = pictures;
	}
}
