/*
 * Bundles a workbook response made of the workbook item, a progress record, an HTML5 page URL and
 * a cart value, each filled by Gson from its matching key.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

public class TeacherSetWorkbookMain {

	@SerializedName("workbook")
	private TeacherSetWorkbookItem workbook;
	@SerializedName("progress")
	private TeacherSetWorkbookProgress progress;
	@SerializedName("html5_url")
	private String html5_url;
	/**
	 * Declared as Object, so Gson maps whatever JSON appears here to its generic types (maps,
	 * lists, strings, doubles) and callers must cast the value.
	 */
	@SerializedName("cart")
	private Object cart;

	public TeacherSetWorkbookItem getWorkbook() {
		return workbook;
	}

	public void setWorkbook(TeacherSetWorkbookItem workbook) {
		this.workbook = workbook;
	}

	public TeacherSetWorkbookProgress getProgress() {
		return progress;
	}

	public void setProgress(TeacherSetWorkbookProgress progress) {
		this.progress = progress;
	}

	public String getHtml5_url() {
		return html5_url;
	}

	public void setHtml5_url(String html5_url) {
		this.html5_url = html5_url;
	}

	public Object getCart() {
		return cart;
	}

	public void setCart(Object cart) {
		this.cart = cart;
	}

}
