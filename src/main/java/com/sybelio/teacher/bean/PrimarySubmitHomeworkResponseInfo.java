/*
 * Read-only answer bean; result is text rather than a boolean, and question_infos stays null when
 * the key is absent.
 */
package com.sybelio.teacher.bean;

import java.util.List;

/**
 * Answer to a correction request: "success" or not, a message, and the corrections as stored.
 */
public class PrimarySubmitHomeworkResponseInfo {

	private String result;
	private String message;
	private List<PrimaryCorrectionInfo> question_infos;

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public List<PrimaryCorrectionInfo> getQuestion_infos() {
		return question_infos;
	}
}
