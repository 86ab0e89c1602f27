/*
 * Maps the whole knowledge point body onto one JuniorTeacherKnowledgePointsInfo with a single Gson
 * call and wraps it in a response whose error code says whether that worked. parseRawData is the
 * entry point, and the getter hands the info out.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.JuniorTeacherKnowledgePointsInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 作用：解析单元可设置的知识点目标
 */
public class KnowledgePointResponse extends ApiResponse {

	private static Logger logger = new Logger("JuniorTeacherKnowledgePointApiResponseData");

	private JuniorTeacherKnowledgePointsInfo knowledgePoints;

	/**
	 * Null or empty input returns null. The whole body maps to the knowledge point info; a mapping
	 * failure returns code 2002 with the info left null.
	 */
	public static KnowledgePointResponse parseRawData(String rawData) {
		// The raw body goes to the static logger before the empty check runs.
		logger.e(rawData);
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}

		KnowledgePointResponse response = new KnowledgePointResponse();
		try {
			response.setKnowledgePoints(JsonUtils.getGson().fromJson(rawData, JuniorTeacherKnowledgePointsInfo.class));
			// This is set after the mapping, so a throw skips it and leaves only code 2002.
			response.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			response.setErrorCode(2002);
		}
		return response;
	}

	public JuniorTeacherKnowledgePointsInfo getKnowledgePoints() {
		return knowledgePoints;
	}

	public void setKnowledgePoints(JuniorTeacherKnowledgePointsInfo knowledgePoints) {
		this.knowledgePoints = knowledgePoints;
	}
}
