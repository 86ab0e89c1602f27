/*
 * Inner payload of a workbook progress record, carrying one string read from the
 * "workbook_catalog_id" key, which is null if the key is missing.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

public class TeacherSetWorkbookProgressData {

	@SerializedName("workbook_catalog_id")
	private String workbook_catalog_id;

	public String getWorkbook_catalog_id() {
		return workbook_catalog_id;
	}

	public void setWorkbook_catalog_id(String workbook_catalog_id) {
		this.workbook_catalog_id = workbook_catalog_id;
	}

}
