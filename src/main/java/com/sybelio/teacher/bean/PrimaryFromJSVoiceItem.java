/*
 * Holds recording settings parsed from JSON: a show flag, a record id, a count, and maximum and
 * minimum sizes as longs. All of them are read-only after parsing.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

public class PrimaryFromJSVoiceItem {

	@SerializedName("show")
	private boolean isShow = false;
	/**
	 * The field names differ from the JSON keys: id comes from recordId, num from recordNum, and
	 * the sizes from recordMaxSize and recordMinSize.
	 */
	@SerializedName("recordId")
	private String id;
	@SerializedName("recordNum")
	private int num;
	@SerializedName("recordMaxSize")
	private long maxSize;
	@SerializedName("recordMinSize")
	private long minSize;

	public boolean isShow() {
		return isShow;
	}

	public String getId() {
		return id;
	}

	public int getNum() {
		return num;
	}

	public long getMaxSize() {
		return maxSize;
	}

	public long getMinSize() {
		return minSize;
	}
}
