/*
 * Parses a raw JSON body into a MockPaperQuestionsBean kept on the response. parseRawData returns
 * null when the input is empty. Otherwise it returns a response with error code 0 after Gson maps
 * the whole body, or 2002 if that mapping throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.MockPaperQuestionsBean;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 获取试卷所有题目返回
 * 
 */
public class MockPaperQuestionsResponse extends ApiResponse {

	private MockPaperQuestionsBean paperQuestions;

	public static MockPaperQuestionsResponse parseRawData(String rawData) {
		if (StringUtils.isNotEmpty(rawData)) {
			MockPaperQuestionsResponse response = new MockPaperQuestionsResponse();
			try {
				MockPaperQuestionsBean res = JsonUtils.getGson().fromJson(rawData, MockPaperQuestionsBean.class);
				response.setPaperQuestions(res);
				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				// The questions bean is not set on this path and reads back as null.
				response.setErrorCode(2002);
			}
			return response;
		}
		return null;
	}

	public void setPaperQuestions(MockPaperQuestionsBean paperQuestions) {
		this.paperQuestions = paperQuestions;
	}

	public MockPaperQuestionsBean getPaperQuestions() {
		return paperQuestions;
	}

}
