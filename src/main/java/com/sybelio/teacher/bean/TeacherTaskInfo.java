/*
 * Gson target for a teacher task response, holding an application title and content, a list of
 * schedule items, a result string and a list of task entries, all kept in public fields that are
 * read directly.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeacherTaskInfo {

	@SerializedName("application_content")
	public String application_content;
	@SerializedName("application_title")
	public String application_title;
	@SerializedName("application_list")
	public ArrayList<TeacherScheduleItem> application_list;
	@SerializedName("result")
	public String result;
	@SerializedName("task_list")
	public ArrayList<NewTaskInfo> task_list;
}
