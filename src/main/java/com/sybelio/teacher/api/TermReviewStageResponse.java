/*
 * Parses a JSON response body into the stage items found under stageBriefList, collecting them
 * into a fresh list. The outer object is read with org.json and each element with the Gson from
 * JsonUtils.getGson(). Error code 0 marks a finished parse and 2002 marks any exception.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.TeacherTermReviewBasicRportStageItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TermReviewStageResponse extends ApiResponse{

	private ArrayList<TeacherTermReviewBasicRportStageItem> stageList;
	
	public static TermReviewStageResponse parseRawData(String s) {
		// Input that StringUtils.isNotEmpty rejects returns null instead of a response object.
		if (!StringUtils.isNotEmpty(s)) {
			return null;
		}
		TermReviewStageResponse out = new TermReviewStageResponse();
		try {
			JSONObject rootObject = new JSONObject(s);
			ArrayList<TeacherTermReviewBasicRportStageItem> stageList = new ArrayList<TeacherTermReviewBasicRportStageItem>();
			Gson gson = JsonUtils.getGson();
			// optJSONArray returns null when stageBriefList is absent; length() then throws, the
			// catch sets 2002 and stageList stays unset.
			JSONArray jsonArray = rootObject.optJSONArray("stageBriefList");
			int length = jsonArray.length();
			for (int i=0; i<length; i++) {
				TeacherTermReviewBasicRportStageItem reportStageItem = gson.fromJson(jsonArray.getString(i), TeacherTermReviewBasicRportStageItem.class);
				stageList.add(reportStageItem);
			}
			
			out.setStageList(stageList);
			
			out.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			out.setErrorCode(2002);
		}
		return out;
	}

	public ArrayList<TeacherTermReviewBasicRportStageItem> getStageList() {
		return stageList;
	}

	public void setStageList(ArrayList<TeacherTermReviewBasicRportStageItem> stageList) {
		this.stageList = stageList;
	}
}
