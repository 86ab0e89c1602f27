/*
 * Holds the list of teaching objective items that Gson fills from the "teaching_objective_list"
 * key of a JSON response, and the list stays null when that key is absent.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherSetBookTeachingMain {

	@SerializedName("teaching_objective_list")
	private List<TeacherSetBookTeachingItem> teaching_objective_list;

	public List<TeacherSetBookTeachingItem> getTeaching_objective_list() {
		return teaching_objective_list;
	}

	public void setTeaching_objective_list(
			List<TeacherSetBookTeachingItem> teaching_objective_list) {
		this.teaching_objective_list = teaching_objective_list;
	}

}
