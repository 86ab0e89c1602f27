/*
 * Turns a server reply into a FirstLevelResponseData that holds a TeacherSHFirstLevelInfo decoded
 * by the shared Gson instance. Empty text logs and returns null. Any other text returns an object,
 * and its error code shows whether decoding threw.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.TeacherSHFirstLevelInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class FirstLevelResponseData extends ApiResponse {
	private static Logger log = new Logger("TeacherSHFirstLevelApiResponseData");

	private TeacherSHFirstLevelInfo info;

	public static FirstLevelResponseData parseRawData(String responseFromServer) {
		log.e(responseFromServer);
		if (!StringUtils.isNotEmpty(responseFromServer)) {
			return null;
		} else {
			FirstLevelResponseData response = new FirstLevelResponseData();
			try {
				TeacherSHFirstLevelInfo info = JsonUtils.getGson().fromJson(responseFromServer, TeacherSHFirstLevelInfo.class);
				response.setInfo(info);
				response.setErrorCode(0);
			} catch (Exception e) {
				// On a decoding exception info stays null, since setInfo runs only after fromJson
				// returns.
				e.printStackTrace();
				response.setErrorCode(2002);
			}
			return response;
		}
	}

	public TeacherSHFirstLevelInfo getInfo() {
		return info;
	}

	public void setInfo(TeacherSHFirstLevelInfo info) {
		this.info = info;
	}

}
