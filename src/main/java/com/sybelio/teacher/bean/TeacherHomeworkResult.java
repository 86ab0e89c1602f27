/*
 * Gson model for a homework list response: a result string, the hw_list entries and a floor_id
 * string.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherHomeworkResult {
	/**
	 * Package-private, unlike the other two fields, but still read and set through getResult and
	 * setResult.
	 */
	@SerializedName("result")
	String result;
	
	@SerializedName("hw_list")
	private List<TeacherJuniorHomeworkInfo> results;
	
	@SerializedName("floor_id")
	private String floor_id;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public List<TeacherJuniorHomeworkInfo> getResults() {
		return results;
	}

	public void setResults(List<TeacherJuniorHomeworkInfo> results) {
		this.results = results;
	}

	public String getFloor_id() {
		return floor_id;
	}

	public void setFloor_id(String floor_id) {
		this.floor_id = floor_id;
	}
	
}
