/*
 * Holds one homework result from JSON: homework id, whether it was begun and finished, a duration,
 * a score and a finish time as a long. The primitive fields stay false or 0 when their keys are
 * absent.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryStudentVacationHomeworkDetailResultItem implements Serializable{	
	@SerializedName("homeworkId")
	public String homeworkId;
	@SerializedName("finish")
	public boolean finish;
	@SerializedName("duration")
	public int duration;
	@SerializedName("score")
	public int score;
	@SerializedName("finishTime")
	public long finishTime;
	@SerializedName("begin")
	public boolean begin;
}
