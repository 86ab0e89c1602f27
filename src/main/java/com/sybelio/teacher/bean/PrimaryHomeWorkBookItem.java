/*
 * Gson fills the two public fields; there are no setters, but the fields can be written directly.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A book of the book lists; getId and getName read the same values as bookId and bookName.
 */
public class PrimaryHomeWorkBookItem implements Serializable {

	@SerializedName("bookId")
	public String bookId;

	@SerializedName("bookName")
	public String bookName;

	public String getId() {
		return bookId;
	}

	public String getName() {
		return bookName;
	}
}
