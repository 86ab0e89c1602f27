/*
 * Parses a raw JSON body into TeacherInfo and keeps the raw text on it in rawData. As a side
 * effect it writes the parsed isShowJxt flag to shared preferences. Empty input yields null;
 * otherwise the code is 0, or 2002 if parsing or saving throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

/**
 * 获取老师个人信息
 * 
 */
public class TeacherInfoResponse extends ApiResponse {

	private static Logger log = new Logger("TeacherInfoApiResponseData");
	private TeacherInfo teacherInfo;

	public static TeacherInfoResponse parseRawData(String rawData) {
		log.e(rawData);
		if (StringUtils.isNotEmpty(rawData)) {
			TeacherInfoResponse response = new TeacherInfoResponse();
			try {
				TeacherInfo res = JsonUtils.getGson().fromJson(rawData, TeacherInfo.class);
				// A null parse result skips both storage and the preference write, yet still
				// reports code 0.
				if (res != null) {
					res.rawData = rawData;
					response.setTeacherInfo(res);

					//教学通开关信息
					PreferenceUtil.saveValue("shared_preferences_set",
							"shared_preferences_jxt_is_show", res.isShowJxt);
				}

				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				response.setErrorCode(2002);
			}
			return response;
		}
		return null;
	}

	public TeacherInfo getTeacherInfo() {
		return teacherInfo;
	}

	public void setTeacherInfo(TeacherInfo teacherInfo) {
		this.teacherInfo = teacherInfo;
	}

}
