/*
 * Carries one picture record that Gson deserializes, with an id and two image references that each
 * have a thumbnail variant, read and written through plain getters and setters.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PictureInfo implements Serializable {

	/**
	 * Each field maps to the JSON key of the same name, and a missing key leaves the field null.
	 */
	@SerializedName("sp")
	private String sp;

	@SerializedName("sp_thumb")
	private String sp_thumb;

	@SerializedName("tp")
	private String tp;

	@SerializedName("tp_thumb")
	private String tp_thumb;
	
	@SerializedName("id")
	private String id;
	

	public String getSp() {
		return sp;
	}

	public void setSp(String sp) {
		this.sp = sp;
	}

	public String getSp_thumb() {
		return sp_thumb;
	}

	public void setSp_thumb(String sp_thumb) {
		this.sp_thumb = sp_thumb;
	}

	public String getTp() {
		return tp;
	}

	public void setTp(String tp) {
		this.tp = tp;
	}

	public String getTp_thumb() {
		return tp_thumb;
	}

	public void setTp_thumb(String tp_thumb) {
		this.tp_thumb = tp_thumb;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
