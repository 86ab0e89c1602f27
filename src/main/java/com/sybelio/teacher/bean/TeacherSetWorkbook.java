/*
 * Wraps the "workbooks" JSON array as a list of workbook items for Gson, and the getter and setter
 * hand over the same list reference without copying it.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherSetWorkbook {

	@SerializedName("workbooks")
	private List<TeacherSetWorkbookItem> workbooks;

	public List<TeacherSetWorkbookItem> getWorkbooks() {
		return workbooks;
	}

	public void setWorkbooks(List<TeacherSetWorkbookItem> workbooks) {
		this.workbooks = workbooks;
	}

}
