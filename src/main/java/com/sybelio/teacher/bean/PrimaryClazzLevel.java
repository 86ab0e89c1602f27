/*
 * Groups the classes of one level under the level's name and number, together with a unit id and a
 * book id filled from JSON.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryClazzLevel implements Serializable {

	@SerializedName("unitId")
	public String unitId;
	@SerializedName("bookId")
	public String bookId;
	@SerializedName("clazzLevelName")
	private String mClazzLevelName = "";
	@SerializedName("clazzLevel")
	private int mClazzLevel;

	@SerializedName("clazzs")
	private ArrayList<PrimaryClazzBean> mClazzList = new ArrayList<PrimaryClazzBean>();

	public int getClazzLevel() {
		return mClazzLevel;
	}

	public String getClazzLevelName() {
		return mClazzLevelName;
	}

	/**
	 * Returns the live list, so a caller that adds or removes entries changes this object's
	 * contents.
	 */
	public ArrayList<PrimaryClazzBean> getClazzList() {
		return mClazzList;
	}
}
