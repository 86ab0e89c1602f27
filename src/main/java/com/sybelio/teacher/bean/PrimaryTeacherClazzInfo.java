/*
 * Groups the classes of one grade level under that level's number and display name, as decoded by
 * Gson from one entry of a class-list reply. Code can also fill it by hand: addClazzInfo appends
 * items one at a time and creates the list on first use.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrimaryTeacherClazzInfo implements Serializable {
	@SerializedName("clazzLevel")
	private int clazzLevel;
	@SerializedName("clazzLevelName")
	private String clazzLevelName;
	@SerializedName("clazzs")
	private List<PrimaryTeacherClazzItemInfo> clazzs;
	
	private String subjectInfo;
	
	
	public String getSubjectInfo() {
		return subjectInfo;
	}
	public void setSubjectInfo(String subjectInfo) {
		this.subjectInfo = subjectInfo;
	}
	public int getClazzLevel() {
		return clazzLevel;
	}
	public void setClazzLevel(int clazzLevel) {
		this.clazzLevel = clazzLevel;
	}
	public String getClazzLevelName() {
		return clazzLevelName;
	}
	public void setClazzLevelName(String clazzLevelName) {
		this.clazzLevelName = clazzLevelName;
	}
	public List<PrimaryTeacherClazzItemInfo> getClazzs() {
		return clazzs;
	}
	public void setClazzs(List<PrimaryTeacherClazzItemInfo> clazzs) {
		this.clazzs = clazzs;
	}
	
	/**
	 * A null list is replaced with a new ArrayList before the add, so a first call never throws.
	 * Null and duplicate items are appended as given.
	 */
	public void addClazzInfo(PrimaryTeacherClazzItemInfo info){
		if(this.clazzs==null){
			this.clazzs = new ArrayList<PrimaryTeacherClazzItemInfo>();
		}
		clazzs.add(info);
	}
}
