/*
 * Turns the update-check response body into an UpdateResponse, throwing ApiParseException only
 * when the body is not valid JSON.
 */
package com.sybelio.download.update.api;

import com.sybelio.network.request.ApiParseException;
import com.sybelio.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析升级检查结果：result 为 success 时读取升级信息，否则以 error_code 作为错误码。
 */
public class ResponseParser implements com.sybelio.network.request.ResponseParser<UpdateResponse> {

	private static final String SUCCESS = "success";

	@Override
	public UpdateResponse parse(String result) throws ApiParseException {
		UpdateResponse response = new UpdateResponse();
		JSONObject json;
		try {
			json = new JSONObject(result);
		} catch (JSONException e) {
			throw new ApiParseException(e.toString());
		}
		if (SUCCESS.equals(json.optString("result"))) {
			// The whole body is mapped into UpdateInfo, so its fields are read from the top level
			// rather than from a nested object.
			response.setInfo(JsonUtils.getGson().fromJson(result, UpdateResponse.UpdateInfo.class));
			response.setErrorCode(0);
		} else {
			// When error_code is absent, the response keeps the error code it was created with.
			response.setErrorCode(json.optInt("error_code", response.getErrorCode()));
		}
		return response;
	}
}
