/*
 * Parses a JSON response body into the class items found under clazzInfoList, collecting them into
 * a fresh list. The outer object is read with org.json and each element with the Gson from
 * JsonUtils.getGson(). Error code 0 marks a finished parse and 2002 marks any exception.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.TeacherTermReviewBasicRportClazzItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TermReviewClazzResponse extends ApiResponse {
	private ArrayList<TeacherTermReviewBasicRportClazzItem> clazzList;
	
	public static TermReviewClazzResponse parseRawData(String s) {
		// Input that StringUtils.isNotEmpty rejects returns null instead of a response object.
		if (!StringUtils.isNotEmpty(s)) {
			return null;
		}
		TermReviewClazzResponse out = new TermReviewClazzResponse();
		try {
			JSONObject rootObject = new JSONObject(s);
			ArrayList<TeacherTermReviewBasicRportClazzItem> clazzList = new ArrayList<TeacherTermReviewBasicRportClazzItem>();
			Gson gson = JsonUtils.getGson();
			// optJSONArray returns null when clazzInfoList is absent; length() then throws, the
			// catch sets 2002 and clazzList stays unset.
			JSONArray jsonArray = rootObject.optJSONArray("clazzInfoList");
			int length = jsonArray.length();
			for (int i=0; i < length; i++) {
				TeacherTermReviewBasicRportClazzItem clazzItem = gson.fromJson(jsonArray.getString(i), TeacherTermReviewBasicRportClazzItem.class);
				clazzList.add(clazzItem);
			}
			
			out.setClazzList(clazzList);
			
			out.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			out.setErrorCode(2002);
		}
		return out;
	}

	public ArrayList<TeacherTermReviewBasicRportClazzItem> getClazzList() {
		return clazzList;
	}

	public void setClazzList(ArrayList<TeacherTermReviewBasicRportClazzItem> clazzList) {
		this.clazzList = clazzList;
	}

}
