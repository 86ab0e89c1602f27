/*
 * Reads the imgInfo and showAllianceAd entries of a raw JSON body into flash details and an ad
 * flag, then caches the raw imgInfo text in shared preferences.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.TeacherFlashInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherFlashResponseData extends ApiResponse {
	private TeacherFlashInfo flashInfo;
	private boolean allianceAd = false;

	public static TeacherFlashResponseData parseRawData(String rawData) {
		TeacherFlashResponseData responseData = null;
		if (!StringUtils.isNotEmpty(rawData)) {
			return responseData;
		} else {
			responseData = new TeacherFlashResponseData();
			try {
				JSONObject mDataObject = new JSONObject(rawData);
				// A missing imgInfo gives an empty string, which Gson turns into a null flashInfo;
				// a missing showAllianceAd gives false.
				String imgInfo = mDataObject.optString("imgInfo");
				TeacherFlashInfo flashInfo = JsonUtils.getGson().fromJson(imgInfo,
						TeacherFlashInfo.class);
				boolean allianceAd = mDataObject.optBoolean("showAllianceAd");
				responseData.setFlashInfo(flashInfo);
				responseData.setAllianceAd(allianceAd);
				responseData.setErrorCode(0);
				// The cache write comes last, so it happens only after both entries were read
				// without an exception.
				PreferenceUtil
						.putString("shared_preferences_set",
								"flash_link_info", imgInfo);
			} catch (JSONException e) {
				// Only JSON errors and Gson syntax errors are caught and mapped to code 2002; any
				// other exception leaves this method.
				e.printStackTrace();
				responseData
						.setErrorCode(2002);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				responseData
						.setErrorCode(2002);
			}
		}
		return responseData;
	}

	public boolean isAllianceAd() {
		return allianceAd;
	}

	public void setAllianceAd(boolean allianceAd) {
		this.allianceAd = allianceAd;
	}

	public TeacherFlashInfo getFlashInfo() {
		return flashInfo;
	}

	public void setFlashInfo(TeacherFlashInfo flashInfo) {
		this.flashInfo = flashInfo;
	}

}
