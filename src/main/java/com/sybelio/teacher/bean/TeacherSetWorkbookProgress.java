/*
 * Records progress through one workbook, holding the record's own id, the id of the workbook it
 * belongs to and a nested data object, and TeacherSetWorkbookMain holds one of these under
 * "progress".
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

public class TeacherSetWorkbookProgress {

	@SerializedName("_id")
	private String _id;
	@SerializedName("workbook_id")
	private String workbook_id;
	/**
	 * This nested object's only field is a workbook catalog id string.
	 */
	@SerializedName("data")
	private TeacherSetWorkbookProgressData data;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getWorkbook_id() {
		return workbook_id;
	}

	public void setWorkbook_id(String workbook_id) {
		this.workbook_id = workbook_id;
	}

	public TeacherSetWorkbookProgressData getData() {
		return data;
	}

	public void setData(TeacherSetWorkbookProgressData data) {
		this.data = data;
	}

}
