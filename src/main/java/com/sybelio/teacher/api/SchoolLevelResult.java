/*
 * Parses the school-level reply: the "school_level" value is read as text and Gson turns it into a
 * List of SchoolLevel, using SchoolLevelTypeToken to carry the generic element type.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.register.schoollevel.SchoolLevel;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolLevelResult extends ApiResponse {

	/**
	 * 获取学校等级的列表数据
	 */
	private List<SchoolLevel> schoolLevels;

	public List<SchoolLevel> getSchoolLevels() {
		return schoolLevels;
	}

	public void setSchoolLevels(List<SchoolLevel> schoolLevels) {
		this.schoolLevels = schoolLevels;
	}

	public static SchoolLevelResult parseRawData(String rawData) {
		if (!StringUtils.isNotNull(rawData)) {
			// Returns null for input StringUtils.isNotNull rejects.
			return null;
		}
		SchoolLevelResult result = new SchoolLevelResult();
		try {
			JSONObject json = new JSONObject(rawData);
			// A missing key yields an empty string, which Gson turns into a null list while the
			// code is still set to 0.
			List<SchoolLevel> schoolLevels = JsonUtils.getGson().fromJson(json.optString("school_level"), new SchoolLevelTypeToken().getType());
			result.setSchoolLevels(schoolLevels);
			result.setErrorCode(0);
		} catch (JSONException e) {
			e.printStackTrace();
			result.setErrorCode(2002);
		}
		return result;
	}

}
