/*
 * Holds the ancestor of a teaching-material tree as Gson maps it: a name, two URLs, term type,
 * class level, subject id, series id and its own id. TeacherSHFirstLevelInfo carries one of these
 * in its ancestor field. Fields are private and are read through getters.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherSHAncestorInfo implements Serializable{

	@SerializedName(value = "name")
	private String name;

	@SerializedName(value = "mg_url")
	private String mg_url;

	/**
	 * The JSON key cover_url fills the field conver_url. That field has the getter getConver_url
	 * but no setter, so only Gson sets it.
	 */
	@SerializedName(value = "cover_url")
	private String conver_url;

	/**
	 * The term type, class level and subject id are ints here, so Gson needs JSON numbers for
	 * them, and a missing key leaves 0.
	 */
	@SerializedName(value = "term_type")
	private int term_type;

	@SerializedName(value = "clazz_level")
	private int clazz_level;

	@SerializedName(value = "subject_id")
	private int subject_id;

	@SerializedName(value = "series_id")
	private String series_id;

	/**
	 * The JSON key _id is used as it stands, and get_id and set_id keep the underscore.
	 */
	@SerializedName(value = "_id")
	private String _id;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMg_url() {
		return mg_url;
	}

	public String getConver_url() {
		return conver_url;
	}

	public void setMg_url(String mg_url) {
		this.mg_url = mg_url;
	}

	public int getTerm_type() {
		return term_type;
	}

	public void setTerm_type(int term_type) {
		this.term_type = term_type;
	}

	public int getClazz_level() {
		return clazz_level;
	}

	public void setClazz_level(int clazz_level) {
		this.clazz_level = clazz_level;
	}

	public int getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(int subject_id) {
		this.subject_id = subject_id;
	}

	public String getSeries_id() {
		return series_id;
	}

	public void setSeries_id(String series_id) {
		this.series_id = series_id;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}
}
