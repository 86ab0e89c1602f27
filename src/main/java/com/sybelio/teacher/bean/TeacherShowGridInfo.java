/*
 * Serializable description of one grid section with a title, a display type, a column count and an
 * item list, and the static strings give three show_type values: image with text, image only and
 * text only.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherShowGridInfo implements Serializable {

	@SerializedName("title")
	public String title;
	@SerializedName("show_type")
	public String show_type;
	@SerializedName("column")
	public int column;
	/**
	 * The key is spelled "detaiInfos", so the JSON must use exactly that name for Gson to fill the
	 * list.
	 */
	@SerializedName("detaiInfos")
	public ArrayList<TeacherGridInfoItem> detaiInfos;
	
	public static String IMG_TEXT = "img_text";
	public static String IMG = "img";
	public static String TEXT = "text";
}
