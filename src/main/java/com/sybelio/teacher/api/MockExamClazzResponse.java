/*
 * Parses a raw JSON body into a MockExamClazzBean stored on the response. parseRawData returns
 * null for empty input. Otherwise it returns a response with error code 0 after a successful Gson
 * parse, or 2002 when parsing throws and the bean stays unset.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.MockExamClazzBean;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 模考班级列表返回
 * 
 */
public class MockExamClazzResponse extends ApiResponse {

	private MockExamClazzBean examClazzBean;

	public static MockExamClazzResponse parseRawData(String rawData) {
		if (StringUtils.isNotEmpty(rawData)) {
			MockExamClazzResponse response = new MockExamClazzResponse();
			try {			
				MockExamClazzBean res = JsonUtils.getGson().fromJson(rawData, MockExamClazzBean.class);			
				response.setExamClazzBean(res);
				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				response.setErrorCode(2002);
			}
			return response;
		}
		return null;
	}

	public void setExamClazzBean(MockExamClazzBean examClazzBean) {
		this.examClazzBean = examClazzBean;
	}

	public MockExamClazzBean getExamClazzBean() {
		return examClazzBean;
	}
	
}
