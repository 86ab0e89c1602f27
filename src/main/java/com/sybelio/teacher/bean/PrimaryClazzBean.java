/*
 * Represents one class read from JSON, with its id, name, level, group id, subject and an
 * unchecked-homework flag. After parsing, only the selection flag and the homework flag can
 * change, because the other fields have getters only.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryClazzBean implements Serializable {

	@SerializedName("clazzId")
	private long mClazzId;
	@SerializedName("clazzName")
	private String mClazzName = "";
	@SerializedName("clazzLevel")
	private int mClazzLevel;
	@SerializedName("groupId")
	private long mGroupId;
	@SerializedName("hasUncheckedHomework")
	private boolean mHasUncheckedHomework = false;
	@SerializedName("subject")
	private String mSubject = "";
	@SerializedName("subjectName")
	private String mSubjectName = "";

	private boolean mSelected = false;

	public boolean isSelected() {
		return mSelected;
	}

	public void setSelected(boolean mSelected) {
		this.mSelected = mSelected;
	}

	public long getClazzId() {
		return mClazzId;
	}

	public String getClazzName() {
		return mClazzName;
	}

	public int getClazzLevel() {
		return mClazzLevel;
	}

	public long getGroupId() {
		return mGroupId;
	}

	public boolean isHasUncheckedHomework() {
		return mHasUncheckedHomework;
	}

	/**
	 * Lets the homework flag be changed locally without parsing the class again.
	 */
	public void setHasUncheckedHomework(boolean mHasUncheckedHomework) {
		this.mHasUncheckedHomework = mHasUncheckedHomework;
	}

	public String getSubject() {
		return mSubject;
	}

	public String getSubjectName() {
		return mSubjectName;
	}
}
