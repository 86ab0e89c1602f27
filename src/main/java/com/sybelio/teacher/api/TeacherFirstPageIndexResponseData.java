/*
 * Deserializes a raw body into a TeacherFirstPageIndexInfo with Gson, keeps it as info and reports
 * the outcome in the inherited error code.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.TeacherFirstPageIndexInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class TeacherFirstPageIndexResponseData  extends ApiResponse {
	
	private TeacherFirstPageIndexInfo info;

	public static TeacherFirstPageIndexResponseData parseRawData(String rawData) {
		TeacherFirstPageIndexResponseData responseData = null;

		// Empty input returns null; a body that fails to parse still returns an object, with code
		// 2002 and info left null.
		if (!StringUtils.isNotEmpty(rawData)) {
			return responseData;
		} else {
			responseData = new TeacherFirstPageIndexResponseData();
			try {
				responseData.setInfo(JsonUtils.getGson().fromJson(
						rawData,
						TeacherFirstPageIndexInfo.class));
				responseData
						.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				responseData
						.setErrorCode(2002);
			}

		}
		return responseData;
	}
	

	public TeacherFirstPageIndexInfo getInfo() {
		return info;
	}

	public void setInfo(TeacherFirstPageIndexInfo info) {
		this.info = info;
	}

}
