/*
 * Gson fills the workbook fields and builds the catalog as a list of TeacherSetWorkbookChapterItem
 * in JSON order. The fields are private with getters only, though getCatalog hands out the stored
 * list itself.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A workbook: id, title, cover, series and its catalog of chapters.
 */
public class TeacherSetWorkbookItem {

	@SerializedName("_id")
	private String _id;

	@SerializedName("title")
	private String title;

	@SerializedName("cover_url")
	private String cover_url;

	@SerializedName("series_id")
	private String series_id;

	@SerializedName("catalog")
	private List<TeacherSetWorkbookChapterItem> catalog;

	public String get_id() {
		return _id;
	}

	public String getTitle() {
		return title;
	}

	public String getCover_url() {
		return cover_url;
	}

	public String getSeries_id() {
		return series_id;
	}

	public List<TeacherSetWorkbookChapterItem> getCatalog() {
		return catalog;
	}
}
