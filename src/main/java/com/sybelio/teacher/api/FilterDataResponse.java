/*
 * Turns the raw body of the filter request into a response holding one
 * JuniorTeacherHomeworkConditionInfo, with an error code that tells whether the mapping worked.
 * parseRawData is the only entry point, and the getter then hands the info to callers.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.JuniorTeacherHomeworkConditionInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 作用：解析作业列表的筛选条件（班级列表和布置类型）
 */
public class FilterDataResponse extends ApiResponse {

	private static Logger logger = new Logger("JuniorTeacherHomeworkConditionApiResponseData");

	private JuniorTeacherHomeworkConditionInfo conditionInfo;

	/**
	 * Null or empty input returns null. The whole body maps to the condition info, whose lists stay
	 * null when the body omits them; a mapping failure returns code 2002.
	 */
	public static FilterDataResponse parseRawData(String rawData) {
		// The raw body goes to the static logger before the empty check runs.
		logger.e(rawData);
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}

		FilterDataResponse response = new FilterDataResponse();
		try {
			response.setConditionInfo(JsonUtils.getGson().fromJson(rawData, JuniorTeacherHomeworkConditionInfo.class));
			// This runs only after the mapping returns, so a throw skips it and leaves the info
			// null with code 2002.
			response.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			response.setErrorCode(2002);
		}
		return response;
	}

	public JuniorTeacherHomeworkConditionInfo getConditionInfo() {
		return conditionInfo;
	}

	public void setConditionInfo(JuniorTeacherHomeworkConditionInfo conditionInfo) {
		this.conditionInfo = conditionInfo;
	}
}
