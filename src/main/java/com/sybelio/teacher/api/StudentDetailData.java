/*
 * Parses a student detail response into a StudentDetailInfo. It returns null for empty input, and
 * otherwise an instance with code 0 or 2002.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.StudentDetailInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class StudentDetailData extends ApiResponse {
	private StudentDetailInfo studentDetail;

	public static StudentDetailData parseRawData(String rawData) {
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}

		StudentDetailData responseData = new StudentDetailData();
		try {
			// Building a JSONObject first makes any input that is not a JSON object throw, which
			// ends in code 2002. Its toString is what JsonUtils then deserialises.
			JSONObject json = new JSONObject(rawData);
			StudentDetailInfo baseInfo = JsonUtils.getInstance().fromJson(json.toString(), StudentDetailInfo.class);
			responseData.setStudentDetail(baseInfo);
			responseData.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			responseData.setErrorCode(2002);
		}
		return responseData;
	}

	public StudentDetailInfo getStudentDetail() {
		return studentDetail;
	}

	public void setStudentDetail(StudentDetailInfo studentDetail) {
		this.studentDetail = studentDetail;
	}
}
