/*
 * Holds one class level, its name and its list of TeacherClassDetail entries, plus a boolean sele
 * and an int seleNum that are each set on their own.
 */
package com.sybelio.teacher.bean;

import java.util.ArrayList;

public class GradeDetailInfo {
	private int clazz_level;
	private String clazz_level_name;
	private ArrayList<TeacherClassDetail> clazz_list;
	private boolean sele;
	private int seleNum;
	
	public int getClazz_level() {
		return clazz_level;
	}
	public void setClazz_level(int clazz_level) {
		this.clazz_level = clazz_level;
	}
	public String getClazz_level_name() {
		return clazz_level_name;
	}
	public void setClazz_level_name(String clazz_level_name) {
		this.clazz_level_name = clazz_level_name;
	}
	public ArrayList<TeacherClassDetail> getClazz_list() {
		return clazz_list;
	}
	public void setClazz_list(ArrayList<TeacherClassDetail> clazz_list) {
		this.clazz_list = clazz_list;
	}
	public boolean isSele() {
		return sele;
	}
	/**
	 * Does not touch seleNum, so callers must keep the flag and the count in step themselves.
	 */
	public void setSele(boolean sele) {
		this.sele = sele;
	}
	public int getSeleNum() {
		return seleNum;
	}
	public void setSeleNum(int seleNum) {
		this.seleNum = seleNum;
	}
	
	
}
