/*
 * Gson maps _id and name into private fields. With no setters, the two getters return the parsed
 * values or null.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A teaching objective of a book: its id and name.
 */
public class TeacherSetBookTeachingItem {

	@SerializedName("_id")
	private String _id;

	@SerializedName("name")
	private String name;

	public String get_id() {
		return _id;
	}

	public String getName() {
		return name;
	}
}
