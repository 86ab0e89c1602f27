/*
 * A plain holder that pairs a class level number with a class name. It has no Gson annotations and
 * is built in code.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;

public class PrimaryTeacherGradeInfo implements Serializable{	
	private int clazzLevel;
	private String clazzName;
	
	/**
	 * This is the only constructor, so every instance starts with both values. Either one can be
	 * replaced later through its setter.
	 */
	public PrimaryTeacherGradeInfo(int clazzLevel, String clazzName) {
		super();
		this.clazzLevel = clazzLevel;
		this.clazzName = clazzName;
	}
	public int getClazzLevel() {
		return clazzLevel;
	}
	public void setClazzLevel(int clazzLevel) {
		this.clazzLevel = clazzLevel;
	}
	public String getClazzName() {
		return clazzName;
	}
	public void setClazzName(String clazzName) {
		this.clazzName = clazzName;
	}
}
