/*
 * Maps a submit-homework response body with Gson into a PrimarySubmitHomeworkResponseInfo, logging
 * the raw text first.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.PrimarySubmitHomeworkResponseInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class SubmitHomeworkResponse extends ApiResponse {
	private static Logger LOG = new Logger(
			"PrimaryTeacherCorrectQuestionApiResponseData");

	private PrimarySubmitHomeworkResponseInfo submitHomeworkResponse;

	public static SubmitHomeworkResponse parseRawData(String rawData) {
		// Every payload, empty or not, goes to LOG.e before the empty check. Empty input then
		// returns null, while a Gson failure prints the stack trace and gives error code 2002 with
		// a null result.
		LOG.e(rawData);
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}

		SubmitHomeworkResponse submitResponse = new SubmitHomeworkResponse();

		try {
			// The full body is the Gson input, so field names in the result class must match the
			// top-level JSON keys.
			PrimarySubmitHomeworkResponseInfo result = JsonUtils.getGson().fromJson(
					rawData, PrimarySubmitHomeworkResponseInfo.class);

			submitResponse.setSubmitHomeworkResponse(result);
			submitResponse.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();

			submitResponse.setErrorCode(2002);
		}

		return submitResponse;
	}

	public PrimarySubmitHomeworkResponseInfo getSubmitHomeworkResponse() {
		return submitHomeworkResponse;
	}

	public void setSubmitHomeworkResponse(
			PrimarySubmitHomeworkResponseInfo submitHomeworkResponse) {
		this.submitHomeworkResponse = submitHomeworkResponse;
	}
}
