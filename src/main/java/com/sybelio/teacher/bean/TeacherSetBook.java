/*
 * Gson-mapped book-setting response holding a list of series, each with its own books. The list is
 * null if the series key is absent.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherSetBook {

	@SerializedName(value = "series")
	private List<TeacherSetBookSeries> series;

	public List<TeacherSetBookSeries> getSeries() {
		return series;
	}

	public void setSeries(List<TeacherSetBookSeries> series) {
		this.series = series;
	}
}
