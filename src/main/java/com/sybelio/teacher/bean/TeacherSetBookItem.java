/*
 * Holds one book as Gson maps it: id, name, cover image URL, class level, series id, term type,
 * subject id and its catalog. Every field is private with a getter and setter. Class level, term
 * type and subject id are strings here, while TeacherSHAncestorInfo keeps the same keys as ints,
 * so values from the two types need converting before comparison.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherSetBookItem {
	
	@SerializedName(value = "_id")
	private String _id;
	
	/**
	 * A string field, and Gson's String reading also accepts a JSON number and keeps its text.
	 */
	@SerializedName(value = "clazz_level")
	private String clazz_level;
	
	@SerializedName(value = "name")
	private String name;
	
	@SerializedName(value = "img_url")
	private String img_url;
	
	/**
	 * The top-level nodes of the catalog tree, any of which may hold its own children. It is null
	 * when the key is absent.
	 */
	@SerializedName(value = "catalog")
	private List<TeacherSetBookChapterItem> catalog;
	
	@SerializedName(value = "series_id")
	private String series_id;
	
	@SerializedName(value = "term_type")
	private String term_type;
	
	@SerializedName(value = "subject_id")
	private String subject_id;

	public List<TeacherSetBookChapterItem> getCatalog() {
		return catalog;
	}

	public void setCatalog(List<TeacherSetBookChapterItem> catalog) {
		this.catalog = catalog;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getClazz_level() {
		return clazz_level;
	}

	public void setClazz_level(String clazz_level) {
		this.clazz_level = clazz_level;
	}

	public String getSeries_id() {
		return series_id;
	}

	public void setSeries_id(String series_id) {
		this.series_id = series_id;
	}

	public String getTerm_type() {
		return term_type;
	}

	public void setTerm_type(String term_type) {
		this.term_type = term_type;
	}

	public String getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}
}
