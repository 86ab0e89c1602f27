/*
 * Parses the raw JSON reply into a list of TeacherAddStatusItem objects. parseRawData builds a
 * fresh response, reads the teacher_list array, maps each entry through JsonUtils and stores the
 * result with error code 0, or marks the response with 2002 when anything in the parse throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.TeacherAddStatusItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddedTeacherListResponse extends ApiResponse {
	private static Logger logger = new Logger("TeacherInfoApiResponseData");
	private List<TeacherAddStatusItem> teacherList = new ArrayList<TeacherAddStatusItem>();

	/**
	 * Null or empty input returns null. If any entry fails to map, error code 2002 is set and
	 * teacherList stays empty.
	 */
	public static AddedTeacherListResponse parseRawData(String rawdata) {
		// The raw response is logged at error level before the null check.
		logger.e(rawdata);
		if (!StringUtils.isNotEmpty(rawdata)) {
			return null;
		}

		AddedTeacherListResponse info = new AddedTeacherListResponse();
		try {
			JSONObject rootJson = new JSONObject(rawdata);
			// optJSONArray gives null rather than throwing when the key is absent or not an array.
			JSONArray jsonlist = rootJson.optJSONArray("teacher_list");
			List<TeacherAddStatusItem> teacherList = new ArrayList<TeacherAddStatusItem>();
			// A missing teacher_list gives an empty list with error code 0.
			if (jsonlist != null) {
				for (int i = 0; i < jsonlist.length(); i++) {
					// Each entry is read back as a string and mapped on its own; one bad entry
					// aborts the whole list.
					teacherList.add(JsonUtils.getInstance().fromJson(jsonlist.optString(i), TeacherAddStatusItem.class));
				}
			}
			info.setTeacherList(teacherList);
			info.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			info.setErrorCode(2002);
		}
		return info;

	}

	public List<TeacherAddStatusItem> getTeacherList() {
		return teacherList;
	}

	public void setTeacherList(List<TeacherAddStatusItem> teacherList) {
		this.teacherList = teacherList;
	}
}
