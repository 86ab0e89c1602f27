/*
 * Maps a raw JSON body onto MockStudentResultData held on the response. parseRawData returns null
 * for empty input. Otherwise it returns a response with error code 0 after a successful Gson
 * parse, or 2002 if parsing throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.MockStudentResultData;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 模考学生科目列表
 * 
 */
public class MockStudentResultResponse extends ApiResponse {

	private MockStudentResultData studentResult;

	public static MockStudentResultResponse parseRawData(String rawData) {
		if (StringUtils.isNotEmpty(rawData)) {
			MockStudentResultResponse response = new MockStudentResultResponse();
			try {
				MockStudentResultData res = JsonUtils.getGson().fromJson(rawData, MockStudentResultData.class);
				response.setStudentResult(res);
				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				// The result is left unset here and reads back as null.
				response.setErrorCode(2002);
			}
			return response;
		}
		return null;
	}

	public void setStudentResult(MockStudentResultData studentResult) {
		this.studentResult = studentResult;
	}

	public MockStudentResultData getStudentResult() {
		return studentResult;
	}

}
