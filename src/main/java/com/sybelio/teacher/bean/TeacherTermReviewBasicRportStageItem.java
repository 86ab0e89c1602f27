/*
 * One stage of a term review report, recording whether it has begun, a detail URL, the number of
 * users who finished, its homework id, a numeric stage id and its name.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

public class TeacherTermReviewBasicRportStageItem {

	@SerializedName("begin")
	public boolean begin;
	@SerializedName("detailUrl")
	public String detailUrl;
	@SerializedName("finishUserNum")
	public int finishUserNum;
	@SerializedName("homeworkId")
	public String homeworkId;
	@SerializedName("stageId")
	public int stageId;
	@SerializedName("stageName")
	public String stageName;
}
