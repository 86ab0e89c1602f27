/*
 * Parses statistics that sit one level down in the JSON. org.json extracts newExamStatistics as
 * text, which Gson then maps to MockPaperStatisticsData. Empty input yields null; otherwise the
 * code is 0, or 2002 if any step throws.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.MockPaperStatisticsData;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

/**
 * 获取统计返回
 * 
 */
public class MockPaperStatisticsResponse extends ApiResponse {
	
	private MockPaperStatisticsData statistics;

	public static MockPaperStatisticsResponse parseRawData(String rawData) {
		if (StringUtils.isNotEmpty(rawData)) {
			MockPaperStatisticsResponse response = new MockPaperStatisticsResponse();
			try {
				JSONObject json = new JSONObject(rawData);
				// A missing newExamStatistics key gives an empty string, which is then handed to
				// Gson.
				String statisticsString = json.optString("newExamStatistics");
				Gson gson = JsonUtils.getGson();
				MockPaperStatisticsData res = gson.fromJson(statisticsString, MockPaperStatisticsData.class);
				response.setStatistics(res);
				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				response.setErrorCode(2002);
			}
			return response;
		}
		return null;
	}


	public void setStatistics(MockPaperStatisticsData statistics) {
		this.statistics = statistics;
	}

	public MockPaperStatisticsData getStatistics() {
		return statistics;
	}

	
}
