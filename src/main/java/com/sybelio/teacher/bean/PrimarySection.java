/*
 * Describes one section from JSON with its id, display name and whether it is the default section.
 * The default flag can also change later through setIsDefault.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimarySection implements Serializable {

	/**
	 * The key defaultSection maps to isDefault, which starts false.
	 */
	@SerializedName("defaultSection")
	private boolean isDefault = false;

	@SerializedName("sectionId")
	private String mSectionId = "";

	@SerializedName("cname")
	private String mCname = "";

	public boolean isDefault() {
		return isDefault;
	}
	
	public String getmSectionId() {
		return mSectionId;
	}

	public String getmCname() {
		return mCname;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
