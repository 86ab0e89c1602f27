/*
 * Maps the entire JSON response body onto one TeacherUserUpdateResultInfo, using the Gson from
 * JsonUtils.getGson(). Input that StringUtils.isNotEmpty rejects returns null. Otherwise the code
 * is 0 after a finished parse, or 2002 when Gson throws, and in that case the result is left null.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.TeacherUserUpdateResultInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class UserUpdateResponse extends ApiResponse {

	private TeacherUserUpdateResultInfo userUpdateResult;

	public static UserUpdateResponse parseRawData(String s) {
		if (!StringUtils.isNotEmpty(s)) {
			return null;
		}
		UserUpdateResponse out = new UserUpdateResponse();
		try {
			out.setUserUpdateResult(JsonUtils.getGson().fromJson(s,TeacherUserUpdateResultInfo.class));
			out.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			out.setErrorCode(2002);
		}
		return out;
	}


	public TeacherUserUpdateResultInfo getUserUpdateResult() {
		return userUpdateResult;
	}


	public void setUserUpdateResult(TeacherUserUpdateResultInfo userUpdateResult) {
		this.userUpdateResult = userUpdateResult;
	}
	
	
}
