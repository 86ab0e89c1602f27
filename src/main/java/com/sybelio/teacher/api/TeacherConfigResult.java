/*
 * Parses the teacher's personal configuration reply by mapping the whole body through Gson to
 * TeacherPersonalConfigInfo.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.TeacherPersonalConfigInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 用户系统配置 Result
 */
public class TeacherConfigResult extends ApiResponse {
	/** 配置信息 */
	private TeacherPersonalConfigInfo config;

	public static TeacherConfigResult parseRawData(String rawData) {
		if (!StringUtils.isNotNull(rawData)) {
			return null;
		}

		TeacherConfigResult result = new TeacherConfigResult();

		try {
			Gson gson = JsonUtils.getGson();
			TeacherPersonalConfigInfo teacherPersonalConfigInfo = gson
					.fromJson(rawData, TeacherPersonalConfigInfo.class);
			result.setConfig(teacherPersonalConfigInfo);
			// Also stores the raw body through setData, so the unparsed text travels with the
			// result.
			result.setData(rawData);
			result.setErrorCode(0);
		} catch (Exception e) {
			// A parse exception sets 2002 with nothing printed; config and data stay unset because
			// setData is reached only after fromJson succeeds.
			result.setErrorCode(2002);
		}

		return result;
	}

	public TeacherPersonalConfigInfo getConfig() {
		return config;
	}

	public void setConfig(TeacherPersonalConfigInfo config) {
		this.config = config;
	}
}
