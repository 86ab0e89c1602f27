/*
 * Parses a raw JSON response string into a TeacherCheckResultByStudentInfo wrapped in a response
 * object. parseRawData writes the raw text to the static logger and returns null when the text is
 * empty. Otherwise it deserialises the text with JsonUtils and sets error code 0, or sets 2002 if
 * deserialising throws. The logger can be read or replaced through its static accessors.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.TeacherCheckResultByStudentInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class CheckResultByStudentData extends ApiResponse {

	private static Logger logger = new Logger("TeacherCheckResultByStudentApiResponseData");

	private TeacherCheckResultByStudentInfo checkResult;

	public static CheckResultByStudentData parseRawData(String rawdata) {
		logger.e(rawdata);
		// Only empty input gives null; every other input yields an instance whose error code
		// reports the outcome.
		if (!StringUtils.isNotEmpty(rawdata)) {
			return null;
		}

		CheckResultByStudentData info = new CheckResultByStudentData();
		try {
			TeacherCheckResultByStudentInfo checkResult = JsonUtils.getInstance().fromJson(rawdata,
					TeacherCheckResultByStudentInfo.class);
			info.setCheckResult(checkResult);
			info.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			// After a failed parse checkResult stays null, so callers should test the code before
			// reading the result.
			info.setErrorCode(2002);
		}
		return info;

	}

	public static Logger getLogger() {
		return logger;
	}

	public static void setLogger(Logger logger) {
		CheckResultByStudentData.logger = logger;
	}

	public TeacherCheckResultByStudentInfo getCheckResult() {
		return checkResult;
	}

	public void setCheckResult(TeacherCheckResultByStudentInfo checkResult) {
		this.checkResult = checkResult;
	}
}
