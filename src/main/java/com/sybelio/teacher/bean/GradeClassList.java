/*
 * Adds the grade list to the error code and description inherited from JQBaseBean; the list only
 * counts when that code is 0.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The grades of a school with their classes.
 */
public class GradeClassList extends JQBaseBean {

	/**
	 * Gson maps the JSON key clazz_level_list onto this differently named field.
	 */
	@SerializedName("clazz_level_list")
	private List<GradeDetailInfo> gradeDetailList;

	public List<GradeDetailInfo> getGradeDetailList() {
		return gradeDetailList;
	}
}
