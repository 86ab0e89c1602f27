/*
 * Parses a raw response into a MessageListResult by checking its result field. parse delegates to
 * parseResponse, which returns null when the text is not a JSON object. When result equals
 * "success", it hands the whole body to MessageListResult.parseRawData; otherwise it fills a new
 * MessageListResult from the result code and the message field.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParseException;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseParser<R extends MessageListResult> implements ResponseParser {

	private final static String SUCCESS = "success";
	/**
	 * Holds the JSON key names read from each response, so each key is written once.
	 */
	enum ResponseKey {
		RES_RESULT_CODE("result"), RES_ERROR_ERROR_CODE("error_code"), RES_ERROR_MESSAGE(
				"message");

		public String value;

		ResponseKey(String v) {
			value = v;
		}
	}

	@Override
	public BaseResponse parse(String data) throws ApiParseException {
		return parseResponse(data);
	}

	public final R parseResponse(String rawData)
			throws ApiParseException {
		JSONObject json = null;
		try {
			json = new JSONObject(rawData);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		// optString gives "" when result is missing, so the comparison below never meets a null.
		String result = json.optString(ResponseKey.RES_RESULT_CODE.value);
		MessageListResult messageListResult = new MessageListResult();
		
		if (result.equals(SUCCESS)) {
			messageListResult = MessageListResult.parseRawData(rawData);
		} else {
			int code = -1;
			try{
				// A non-numeric result such as "fail" leaves code at -1, and the
				// NumberFormatException is printed and swallowed.
				code = Integer.valueOf(result);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
			messageListResult.setErrorCode(0);
			messageListResult.setTotal(code);
            messageListResult.setCursor(json.optString(ResponseKey.RES_ERROR_MESSAGE.value));
		}
		return (R) messageListResult;
	}

}
