/*
 * The top-level class-list reply. It holds a result string, the grade-level groups of classes and
 * a separate list of homework status entries. Gson fills it directly from the JSON keys.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PrimaryTeacherClazzListInfo implements Serializable{
	@SerializedName("result")
	private String result;
	/**
	 * This is bound to the snake_case key clazz_list. Each entry is a whole grade level, not a
	 * single class, so the classes themselves are one level deeper.
	 */
	@SerializedName("clazz_list")
	private List<PrimaryTeacherClazzInfo> clazz_list;
	
	/**
	 * This list is kept apart from the class groups, and it is null when the key is absent.
	 */
	@SerializedName("homework_status_list")
	private List<PrimaryTeacherHomeworkStatusInfo> homework_status_list;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public List<PrimaryTeacherClazzInfo> getClazz_list() {
		return clazz_list;
	}

	public void setClazz_list(List<PrimaryTeacherClazzInfo> clazz_list) {
		this.clazz_list = clazz_list;
	}

	public List<PrimaryTeacherHomeworkStatusInfo> getHomework_status_list() {
		return homework_status_list;
	}

	public void setHomework_status_list(List<PrimaryTeacherHomeworkStatusInfo> homework_status_list) {
		this.homework_status_list = homework_status_list;
	} 
}
