/*
 * Gson reads type_id and type_name into private fields that have no setters; a missing type_id
 * reads as 0.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A kind of class a teacher can create.
 */
public class TeacherClassType {

	@SerializedName("type_id")
	private int type_id;

	@SerializedName("type_name")
	private String type_name;

	public int getType_id() {
		return type_id;
	}

	public String getType_name() {
		return type_name;
	}
}
