/*
 * Gson reads the subject key into subjectId, which getSubjectId returns.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A subject a class is taught in.
 */
public class TeacherSubject {

	@SerializedName("subject")
	private String subjectId;

	public String getSubjectId() {
		return subjectId;
	}
}
