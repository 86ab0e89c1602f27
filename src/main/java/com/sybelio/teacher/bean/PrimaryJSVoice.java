/*
 * Built once through its constructor for Gson to write out; it has no getters or setters.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A recording handed back to the page: its id, its url and its length.
 */
public class PrimaryJSVoice {

	@SerializedName("voiceId")
	private String voiceId = "";

	@SerializedName("url")
	private String url = "";

	/**
	 * duration is stored as the caller passes it; no unit conversion takes place here.
	 */
	@SerializedName("duration")
	private long duration;

	public PrimaryJSVoice(String voiceId, String url, long duration) {
		this.voiceId = voiceId;
		this.url = url;
		this.duration = duration;
	}
}
