/*
 * Pairs a record id with its voice list for JSON output under recordId and records. The
 * constructor keeps the caller's list reference.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PrimaryCallBackJSVoiceItem {

	@SerializedName("recordId")
	private String recordId = "";
	@SerializedName("records")
	private List<PrimaryJSVoice> voices = new ArrayList<PrimaryJSVoice>();

	public PrimaryCallBackJSVoiceItem(String recordId,
			List<PrimaryJSVoice> voices) {
		this.recordId = recordId;
		this.voices = voices;
	}
}
