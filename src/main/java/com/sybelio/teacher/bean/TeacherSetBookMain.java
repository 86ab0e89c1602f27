/*
 * Holds the book-setting main response as Gson maps it: an HTML5 URL, the progress in a book, the
 * book itself and a cart. Because cart is typed Object, Gson fills it with generic maps, lists,
 * strings, doubles or booleans rather than a typed bean, so callers must cast what they read.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

public class TeacherSetBookMain {

	@SerializedName(value = "html5_url")
	private String html5_url;

	@SerializedName(value = "progress")
	private TeacherSetBookProgress progress;

	@SerializedName(value = "book")
	private TeacherSetBookItem book;

	@SerializedName(value = "cart")
	private Object cart;

	public String getHtml5_url() {
		return html5_url;
	}

	public void setHtml5_url(String html5_url) {
		this.html5_url = html5_url;
	}

	public TeacherSetBookProgress getProgress() {
		return progress;
	}

	public void setProgress(TeacherSetBookProgress progress) {
		this.progress = progress;
	}

	public TeacherSetBookItem getBook() {
		return book;
	}

	public void setBook(TeacherSetBookItem book) {
		this.book = book;
	}

	public Object getCart() {
		return cart;
	}

	public void setCart(Object cart) {
		this.cart = cart;
	}

}
