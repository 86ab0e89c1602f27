/*
 * One class entry in a term review report, holding the class id, its display name and a package id
 * read from camelCase JSON keys.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

public class TeacherTermReviewBasicRportClazzItem {

	@SerializedName("clazzId")
	public String clazzId;
	@SerializedName("clazzName")
	public String clazzName;
	@SerializedName("packageId")
	public String packageId;

}
