/*
 * Holds progress within a book as Gson maps it: the book id, its own id, and a data block with
 * catalog and teaching-objective ids. Fields are private with getters and setters, and each is
 * null when its key is absent.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

public class TeacherSetBookProgress {
	
	@SerializedName(value = "book_id")
	private String book_id;
	
	@SerializedName(value = "_id")
	private String _id;
	
	@SerializedName(value = "data")
	private TeacherSetBookProgressData data;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getBook_id() {
		return book_id;
	}

	public void setBook_id(String book_id) {
		this.book_id = book_id;
	}

	public TeacherSetBookProgressData getData() {
		return data;
	}

	public void setData(TeacherSetBookProgressData data) {
		this.data = data;
	}
	
	
	
}
