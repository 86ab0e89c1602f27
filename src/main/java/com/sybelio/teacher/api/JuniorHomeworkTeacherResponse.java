/*
 * Parses a JSON response body into the teacher selection items found under teacher_list. The outer
 * object is read with org.json and each element with the Gson from JsonUtils.getGson(). Error code
 * 0 marks a finished parse and 2002 marks any exception.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.TeacherSeleItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 中学老师首页作业科目班级接口返回
 * 
 */
public class JuniorHomeworkTeacherResponse extends ApiResponse {
	private static Logger logger = new Logger("TeacherJuniorHomeworkIndexApiResponseData");

	private List<TeacherSeleItem> teacherList;

	public static JuniorHomeworkTeacherResponse parseRawData(String s) {

		// This call runs before the emptiness check, so logger.e receives the raw string even when
		// the method goes on to return null.
		logger.e(s);
		if (!StringUtils.isNotEmpty(s)) {
			return null;
		}

		JuniorHomeworkTeacherResponse out = new JuniorHomeworkTeacherResponse();
		try {

			JSONObject obj = new JSONObject(s);
			JSONArray itemArray = obj.optJSONArray("teacher_list");

			List<TeacherSeleItem> list = new ArrayList<TeacherSeleItem>();
			// A missing teacher_list key yields an empty list rather than null.
			if (itemArray != null) {
				TeacherSeleItem item;
				for (int i = 0; i < itemArray.length(); i++) {

					item = JsonUtils.getGson().fromJson(itemArray.optString(i),
							TeacherSeleItem.class);
					list.add(item);
				}
			}
			out.setTeacherList(list);

			out.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			out.setErrorCode(2002);
		}
		return out;
	}

	public List<TeacherSeleItem> getTeacherList() {
		return teacherList;
	}

	public void setTeacherList(List<TeacherSeleItem> teacherList) {
		this.teacherList = teacherList;
	}

}
