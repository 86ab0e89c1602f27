/*
 * Parses a raw JSON body into a MockStudentDetailResultBean stored on the response. parseRawData
 * returns null for empty input. Otherwise it returns a response with error code 0 when Gson
 * succeeds, or 2002 when it throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.MockStudentDetailResultBean;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 模考学生详情
 * 
 */
public class MockStudentDetailResponse extends ApiResponse {

	private MockStudentDetailResultBean studentDetail;

	public static MockStudentDetailResponse parseRawData(String rawData) {
		if (StringUtils.isNotEmpty(rawData)) {
			MockStudentDetailResponse response = new MockStudentDetailResponse();
			try {
				MockStudentDetailResultBean res = JsonUtils.getGson().fromJson(rawData, MockStudentDetailResultBean.class);
				response.setStudentDetail(res);
				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				// On failure the detail is never set, so getStudentDetail returns null.
				response.setErrorCode(2002);
			}
			return response;
		}
		return null;
	}

	public void setStudentDetail(MockStudentDetailResultBean studentDetail) {
		this.studentDetail = studentDetail;
	}

	public MockStudentDetailResultBean getStudentDetail() {
		return studentDetail;
	}

}
