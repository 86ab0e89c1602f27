/*
 * Decodes a server reply into AwardsResultInfo and wraps it with an error code, or returns null
 * when the reply text is empty.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.AwardsResultInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class AwardsResponseData extends ApiResponse {

	private AwardsResultInfo awardsResult;

	public static AwardsResponseData parseRawData(String responseFromServer) {
		if (!StringUtils.isNotEmpty(responseFromServer)) {
			return null;
		} else {
			AwardsResponseData response = new AwardsResponseData();
			try {
				// Parsing into a JSONObject first makes any reply that is not a single JSON object
				// throw, so it ends with error code 2002 before Gson is reached.
				JSONObject result = new JSONObject(responseFromServer);
				AwardsResultInfo awards = JsonUtils.getGson().fromJson(result.toString(), AwardsResultInfo.class);
				response.setAwardsResult(awards);
				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				response.setErrorCode(2002);
			}
			return response;
		}
	}

	public AwardsResultInfo getAwardsResult() {
		return awardsResult;
	}

	public void setAwardsResult(AwardsResultInfo awardsResult) {
		this.awardsResult = awardsResult;
	}

}
