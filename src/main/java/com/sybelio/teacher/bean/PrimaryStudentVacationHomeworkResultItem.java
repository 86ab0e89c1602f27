/*
 * Summarizes one student's progress from JSON: id, name, avatar URL, the begun, finished and total
 * homework counts, and a flag for whether the package was begun.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryStudentVacationHomeworkResultItem implements Serializable {

	@SerializedName("studentId")
	public long studentId;	
	@SerializedName("studentName")
	public String studentName;
	@SerializedName("avatarUrl")
	public String avatarUrl;
	/**
	 * The three counts are separate ints taken as sent, and nothing here ties begun or finished to
	 * total.
	 */
	@SerializedName("beginHomeworkNum")
	public int beginHomeworkNum;
	@SerializedName("finishedHomeworkNum")
	public int finishedHomeworkNum;
	@SerializedName("totalHomeworkNum")
	public int totalHomeworkNum;
	@SerializedName("beginPackage")
	public boolean beginPackage;
}
