/*
 * Gson-mapped pair of a photo id and its picture list; the constructor overwrites both defaults,
 * so a null argument is stored as null.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TeacherCallBackJSItem {
	@SerializedName ("photoId")
	private String photoId = "";
	@SerializedName ("pictures")
	private List<TeacherJSPicture> pictures = new ArrayList<TeacherJSPicture>();

	public TeacherCallBackJSItem(String id, List<TeacherJSPicture> pictures) {
		this.photoId = id;
		this.pictures = pictures;
	}

}
