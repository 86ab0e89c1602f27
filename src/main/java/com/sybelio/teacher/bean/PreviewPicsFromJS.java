/*
 * Gson fills the start index and the picture list; each PreviewPic holds a url, title and
 * description, with getters only.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Pictures a page asks to preview, and the one to open first.
 */
public class PreviewPicsFromJS {

	/**
	 * index is not checked against pics, so a caller must keep it within the list before using it
	 * as a position; when absent it is 0, the first picture.
	 */
	@SerializedName("index")
	private int index;

	@SerializedName("pics")
	private List<PreviewPic> pics;

	public int getIndex() {
		return index;
	}

	public List<PreviewPic> getPics() {
		return pics;
	}

	public static class PreviewPic {

		@SerializedName("url")
		private String url;

		@SerializedName("title")
		private String title;

		@SerializedName("desc")
		private String desc;

		public String getUrl() {
			return url;
		}

		public String getTitle() {
			return title;
		}

		public String getDesc() {
			return desc;
		}
	}
}
