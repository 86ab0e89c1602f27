/*
 * Holds the catalog id and teaching-objective id nested inside TeacherSetBookProgress as Gson maps
 * them. Both are strings and are null when their keys are absent.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

public class TeacherSetBookProgressData {
	
	@SerializedName(value = "catalog_id")
	private String catalog_id;
	
	@SerializedName(value = "teaching_objective_id")
	private String teaching_objective_id;

	public String getCatalog_id() {
		return catalog_id;
	}

	public void setCatalog_id(String catalog_id) {
		this.catalog_id = catalog_id;
	}

	public String getTeaching_objective_id() {
		return teaching_objective_id;
	}

	public void setTeaching_objective_id(String teaching_objective_id) {
		this.teaching_objective_id = teaching_objective_id;
	}
	
}
