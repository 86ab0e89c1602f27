/*
 * Parses the seek point tab answer. The whole raw body, not a nested field, goes to the shared
 * Gson and is mapped to JuniorTeacherSeekPointTabDetailInfo, and the error code records whether
 * that worked.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.JuniorTeacherSeekPointTabDetailInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 作用：解析考察知识、重难点和掌握情况的标签数据
 */
public class SeekPointResponse extends ApiResponse {

	private static Logger logger = new Logger("JuniorTeacherSeekPointApiResponseData");

	private JuniorTeacherSeekPointTabDetailInfo tabDetailInfo;

	/**
	 * Null or empty input returns null. The whole body maps to the tab info; a mapping failure
	 * returns code 2002 with the info left null.
	 */
	public static SeekPointResponse parseRawData(String rawData) {
		// Logs the raw body before the emptiness check, so empty bodies are logged too.
		logger.e(rawData);
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}

		SeekPointResponse response = new SeekPointResponse();
		try {
			response.setTabDetailInfo(JsonUtils.getGson().fromJson(rawData, JuniorTeacherSeekPointTabDetailInfo.class));
			// Gson returns null for a body that is the JSON literal null, so code 0 can come with
			// null tab info.
			response.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			response.setErrorCode(2002);
		}
		return response;
	}

	public JuniorTeacherSeekPointTabDetailInfo getTabDetailInfo() {
		return tabDetailInfo;
	}

	public void setTabDetailInfo(JuniorTeacherSeekPointTabDetailInfo tabDetailInfo) {
		this.tabDetailInfo = tabDetailInfo;
	}
}
