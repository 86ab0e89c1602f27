/*
 * Gson fills both fields from the award answer; there are no setters, so callers only read them.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to giving awards: the result text ("success" when given) and the teacher's integral
 * afterwards.
 */
public class AwardsResultInfo {

	@SerializedName("result")
	private String result;

	/**
	 * Stored as a long, so an integral total beyond the int range still parses.
	 */
	@SerializedName("integral")
	private long integral;

	public String getResult() {
		return result;
	}

	public long getIntegral() {
		return integral;
	}
}
