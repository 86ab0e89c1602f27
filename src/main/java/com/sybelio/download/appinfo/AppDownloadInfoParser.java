/*
 * Turns a raw download-info reply into a response object. The reply is logged and parsed once as
 * JSON, only to read its result field. When that field equals success, the whole raw string goes
 * by reflection to AppDownloadInfoResponse.parseRawData, which maps it with Gson. Any other result
 * gives an empty AppDownloadInfoResponse with error code 0, and text that is not a JSON object
 * gives null.
 */
package com.sybelio.download.appinfo;

import android.util.Log;

import com.sybelio.network.request.ApiParseException;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.ResponseParser;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析下载信息
 *
 */
public class AppDownloadInfoParser<R extends BaseResponse> implements ResponseParser<R> {
	
	private static final String SUCCESS = "success";

	/**
	 * Of these keys, parse reads only the result key.
	 */
	enum ResponseKey {
		RES_RESULT_CODE("result"), RES_ERROR_ERROR_CODE("error_code"), RES_ERROR_MESSAGE(
				"message"), RES_VERSION("version"), RES_DEVICE("device"), RES_DATA(
				"data");

		public String value;

		private ResponseKey(String value) {
			this.value = value;
		}
	}

	@Override
	public final R parse(String response) throws ApiParseException {
		//AS 日志
		Log.i("AS", response);
		BaseResponse r = new BaseResponse();
		r.setErrorCode(0);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		r = new AppDownloadInfoResponse();
		String resultCode = jsonObject.optString(ResponseKey.RES_RESULT_CODE.value);
		if (!StringUtils.isEmpty(resultCode) && resultCode.equals(SUCCESS)) {
			// The full reply, not its data member, is passed on, so version, url and md5 are
			// looked up at the reply's top level.
			r = (R) parseResponse(response);
		} else {
			r.setErrorCode(0);
		}

		return (R) r;
	}

	public static BaseResponse parseResponse(String datObj) {

		if (AppDownloadInfoResponse.class != null) {
			try {
				return (BaseResponse)AppDownloadInfoResponse.class.getMethod(
						"parseRawData", String.class).invoke(null, datObj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
