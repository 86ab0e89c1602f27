/*
 * Parses a teacher's group list. parseRawData logs the raw text through the static logger and
 * returns null when the text is empty. It then reads group_list from the root object, turns each
 * element into a TeacherClassDetail through JsonUtils, and keeps the raw string next to the list.
 * Success sets code 0 and any exception sets 2002.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherClassListData extends ApiResponse {

	private static Logger logger = new Logger("TeacherClassListApiResponseData");

	private ArrayList<TeacherClassDetail> classList;

	private String rawJson;

	public static TeacherClassListData parseRawData(String rawdata) {
		logger.e(rawdata);
		if (!StringUtils.isNotEmpty(rawdata)) {
			return null;
		}

		TeacherClassListData info = new TeacherClassListData();
		try {

			JSONObject rootJson = new JSONObject(rawdata);
			JSONArray listjson = rootJson.optJSONArray("group_list");
			ArrayList<TeacherClassDetail> jsonlist = new ArrayList<TeacherClassDetail>();
			// A missing group_list leaves an empty, non-null list, so callers see zero classes
			// instead of null.
			if (listjson != null) {
				for (int i = 0; i < listjson.length(); i++) {
					jsonlist.add(JsonUtils.getInstance().fromJson(listjson.optString(i), TeacherClassDetail.class));
				}
			}
			// The raw JSON and the list are stored only after every element converts; on failure
			// both fields stay null.
			info.setRawJson(rawdata);
			info.setClassList(jsonlist);
			
			info.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			info.setErrorCode(2002);
		}
		return info;

	}

	public ArrayList<TeacherClassDetail> getClassList() {
		return classList;
	}

	public void setClassList(ArrayList<TeacherClassDetail> classList) {
		this.classList = classList;
	}

	public String getRawJson() {
		return rawJson;
	}

	public void setRawJson(String rawJson) {
		this.rawJson = rawJson;
	}

}
