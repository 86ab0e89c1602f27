/*
 * Maps an entire response body with Gson into a PrimaryTeacherClazzListInfo. The error code is set
 * to 0 on success or 2002 when the mapping throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.PrimaryTeacherClazzListInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ClazzListResponse extends ApiResponse {
	private static Logger LOG = new Logger(
			"PrimaryTeacherReportHomeworkApiResponseData");

	private PrimaryTeacherClazzListInfo clazzList;

	public static ClazzListResponse parseRawData(String rawData) {
		// The payload goes to LOG.e before the empty check, so every call logs it, empty ones
		// included.
		LOG.e(rawData);
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}

		ClazzListResponse clazzListResponse = new ClazzListResponse();

		try {
			// The whole body, not a nested field, is the Gson input, so the result class must
			// match the top-level JSON.
			PrimaryTeacherClazzListInfo result = JsonUtils.getGson().fromJson(
					rawData, PrimaryTeacherClazzListInfo.class);

			clazzListResponse.setClazzList(result);
			clazzListResponse.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			clazzListResponse.setErrorCode(2002);
		}

		return clazzListResponse;
	}

	public PrimaryTeacherClazzListInfo getClazzList() {
		return clazzList;
	}

	public void setClazzList(PrimaryTeacherClazzListInfo clazzList) {
		this.clazzList = clazzList;
	}
}
