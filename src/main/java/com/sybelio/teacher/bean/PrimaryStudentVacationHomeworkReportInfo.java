/*
 * Holds a report payload from JSON with an HTML5 URL and a list of week plan items. Either one is
 * null if its key is absent.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryStudentVacationHomeworkReportInfo implements Serializable {
	
	@SerializedName("html5Url")
	public String html5Url;	
	@SerializedName("weekPlans")
	public ArrayList<PrimaryTeacherVacationWeekPlanItem> weekPlans;

}
