/*
 * Turns a raw JSON body into a TeacherHomeworkResult held on the response. parseRawData logs the
 * raw text first and returns null for empty input. Otherwise it always returns a response, with
 * error code 0 when Gson parsing succeeds or 2002 when it throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.TeacherHomeworkResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 获取作业首页信息
 *
 */
public class JuniorHomeworkIndexResponse extends ApiResponse {

	private static Logger log = new Logger("TeacherJuniorHomeworkIndexApiResponseData");
	private TeacherHomeworkResult homeworkResult;

	public static JuniorHomeworkIndexResponse parseRawData(String rawData) {
		log.e(rawData);
		if (StringUtils.isNotEmpty(rawData)) {
			JuniorHomeworkIndexResponse response = new JuniorHomeworkIndexResponse();
			try {
				TeacherHomeworkResult res = JsonUtils.getGson().fromJson(rawData, TeacherHomeworkResult.class);
				response.setHomeworkResult(res);
				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				// The result is left unset here, so callers should check the error code before
				// reading getHomeworkResult.
				response.setErrorCode(2002);
			}
			return response;
		}
		return null;
	}

	public TeacherHomeworkResult getHomeworkResult() {
		return homeworkResult;
	}

	public void setHomeworkResult(TeacherHomeworkResult homeworkResult) {
		this.homeworkResult = homeworkResult;
	}
}
