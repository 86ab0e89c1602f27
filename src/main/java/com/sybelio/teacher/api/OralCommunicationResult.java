/*
 * Parses the oral-communication reply into one PrimaryTeacheroralCommunicationItem, held as
 * detail.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.PrimaryTeacheroralCommunicationItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

/**
 * 口语交际result
 */
public class OralCommunicationResult extends ApiResponse {

	private PrimaryTeacheroralCommunicationItem detail;

	public static OralCommunicationResult parseRawData(String rawData) {
		// Null when StringUtils.isNotNull rejects rawData; the bare result, error code untouched,
		// when StringUtils.isEmpty accepts it.
		if (!StringUtils.isNotNull(rawData)) {
			return null;
		}

		OralCommunicationResult result = new OralCommunicationResult();
		if (StringUtils.isEmpty(rawData)) {
			return result;
		}

		try {

			JSONObject json = new JSONObject(rawData);

			Gson gson = JsonUtils.getGson();

			// optString gives an empty string when the key is missing, and Gson returns null for
			// empty input, so detail can be null while the error code is still set to 0.
			PrimaryTeacheroralCommunicationItem list = gson.fromJson(json.optString("oral_communication_detail"), PrimaryTeacheroralCommunicationItem.class);

			result.setDetail(list);
			result.setErrorCode(0);

		} catch (Exception e) {
			// Any exception, including malformed JSON, sets code 2002 and leaves detail unset.
			e.printStackTrace();
			result.setErrorCode(2002);
		}

		return result;
	}

	public PrimaryTeacheroralCommunicationItem getDetail() {
		return detail;
	}

	public void setDetail(PrimaryTeacheroralCommunicationItem detail) {
		this.detail = detail;
	}

}
