/*
 * Holds the assign-index response as Gson maps it: a result string, an HTML URL, a cart, the list
 * of tabs and a content-type practice block. The first four fields are private and have getters
 * and setters. contentTypePractice is public and has neither.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherSHAssignIndexInfo implements Serializable {

	@SerializedName(value = "result")
	private String result;

	@SerializedName(value = "html_url")
	private String html_url;

	@SerializedName(value = "cart")
	private CartItem cart;

	@SerializedName(value = "tabs")
	private ArrayList<TeacherSHTabInfo> tabs;

	@SerializedName(value = "contentTypePractice")
	public ContentTypePractice contentTypePractice;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getHtml_url() {
		return html_url;
	}

	public void setHtml_url(String html_url) {
		this.html_url = html_url;
	}

	public CartItem getCart() {
		return cart;
	}

	public void setCart(CartItem cart) {
		this.cart = cart;
	}

	public ArrayList<TeacherSHTabInfo> getTabs() {
		return tabs;
	}

	public void setTabs(ArrayList<TeacherSHTabInfo> tabs) {
		this.tabs = tabs;
	}

	/**
	 * A non-static inner class, so each instance keeps a reference to an enclosing
	 * TeacherSHAssignIndexInfo. Java serialization of this block therefore also writes that outer
	 * object.
	 */
	public class ContentTypePractice implements Serializable {
		@SerializedName("url")
		public String url;

		@SerializedName("button_hide")
		public boolean button_hide;
	}
}
