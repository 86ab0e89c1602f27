/*
 * Write-only: every field has a setter and none has a getter, so the object is filled step by step
 * and then serialized.
 */
package com.sybelio.teacher.bean;

import java.util.List;

/**
 * Body of a correction request, written out with Gson. isBatch marks a whole-homework correction;
 * otherwise the corrections of one question are sent.
 */
public class PrimarySubmitHomeworkCorrection {

	/**
	 * Fields that are never set stay null, and Gson leaves null fields out by default, so an unset
	 * questionId is simply missing from the body.
	 */
	private String homeworkId;
	private String type;
	private String questionId;
	/**
	 * The field itself is named isBatch, so Gson writes the key isBatch, matching the setter
	 * setIsBatch.
	 */
	private boolean isBatch;
	private List<PrimaryCorrectionInfo> corrections;

	public void setHomeworkId(String homeworkId) {
		this.homeworkId = homeworkId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setIsBatch(boolean isBatch) {
		this.isBatch = isBatch;
	}

	public void setCorrections(List<PrimaryCorrectionInfo> corrections) {
		this.corrections = corrections;
	}
}
