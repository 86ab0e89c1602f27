/*
 * Parses a raw JSON body into TeacherJxtClazzListMainData held on the response. parseRawData never
 * returns null: it always builds a response, then sets error code 0 after Gson parsing or 2002 if
 * parsing throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.TeacherJxtClazzListMainData;
import com.sybelio.utils.JsonUtils;

/**
 * 教学通班级列表
 * 
 */
public class JxtClazzListResponse extends ApiResponse {

	private TeacherJxtClazzListMainData clazzListData; // 班级列表信息

	public static JxtClazzListResponse parseRawData(String rawData) {

		// There is no empty-input check here, so whatever Gson produces for empty input decides
		// the result.
		JxtClazzListResponse response = new JxtClazzListResponse();
		try {
			TeacherJxtClazzListMainData res = JsonUtils.getGson().fromJson(rawData, TeacherJxtClazzListMainData.class);
			response.setClazzListData(res);
			response.setErrorCode(0);

		} catch (Exception e) {
			e.printStackTrace();
			response.setErrorCode(2002);
		}
		return response;
	}

	public TeacherJxtClazzListMainData getClazzListData() {
		return clazzListData;
	}

	public void setClazzListData(TeacherJxtClazzListMainData clazzListData) {
		this.clazzListData = clazzListData;
	}

}
