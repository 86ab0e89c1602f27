/*
 * Parses a raw JSON object in two stages. org.json pulls out the pageable member as text, which
 * Gson then maps to a MockExamListBean, and offText is stored as plain text. Empty input yields
 * null; otherwise the error code is 0, or 2002 if any step throws.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.MockExamListBean;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

/**
 * 模考考试列表返回
 * 
 */
public class MockExamListResponse extends ApiResponse {

	private MockExamListBean examList;
	
	/**
	 * optString gives an empty string when offText is absent. This is set before the list is
	 * parsed, so it can be filled even when the code is 2002.
	 */
	private String offText = "";

	public static MockExamListResponse parseRawData(String rawData) {
		if (StringUtils.isNotEmpty(rawData)) {
			MockExamListResponse response = new MockExamListResponse();
			try {

				Gson gson = JsonUtils.getGson();
				JSONObject json = new JSONObject(rawData);
				String pageable = json.optString("pageable");
				response.setOffText(json.optString("offText"));
				// A missing pageable key reaches Gson as an empty string.
				MockExamListBean res = gson.fromJson(pageable, MockExamListBean.class);

				response.setExamList(res);
				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				response.setErrorCode(2002);
			}
			return response;
		}
		return null;
	}

	public void setExamList(MockExamListBean examList) {
		this.examList = examList;
	}

	public MockExamListBean getExamList() {
		return examList;
	}

	public String getOffText() {
		return offText;
	}

	public void setOffText(String offText) {
		this.offText = offText;
	}
	
}
