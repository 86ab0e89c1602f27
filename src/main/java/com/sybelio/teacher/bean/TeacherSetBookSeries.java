/*
 * Holds one book series as Gson maps it: id, short name and its books. The books list is read and
 * written through getBook and setBook, whose singular names still take and return the whole list.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherSetBookSeries {
	
	@SerializedName(value = "_id")
	private String _id;
	
	@SerializedName(value = "short_name")
	private String short_name;
	
	@SerializedName(value = "books")
	private List<TeacherSetBookItem> books;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getShort_name() {
		return short_name;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	/**
	 * Returns the stored list itself, or null when the JSON has no books key.
	 */
	public List<TeacherSetBookItem> getBook() {
		return books;
	}

	public void setBook(List<TeacherSetBookItem> books) {
		this.books = books;
	}
	
	
}
