/*
 * Parses a picture-book topic reply: each entry of the "topic_list" array goes through Gson to a
 * TeacherPictureBookTopicItem, and the resulting list is stored with code 0.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.TeacherPictureBookTopicItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 绘本阅读topicresult
 */
public class PictureBookTopicResult extends ApiResponse {

	private ArrayList<TeacherPictureBookTopicItem> topicList;

	public static PictureBookTopicResult parseRawData(String rawData) {
		// Null for input StringUtils.isNotNull rejects; a bare result, error code untouched, for
		// input StringUtils.isEmpty accepts.
		if (!StringUtils.isNotNull(rawData)) {
			return null;
		}

		PictureBookTopicResult result = new PictureBookTopicResult();
		if (StringUtils.isEmpty(rawData)) {
			return result;
		}

		try {

			Gson gson = JsonUtils.getGson();

			JSONObject json = new JSONObject(rawData);
			JSONArray array = json.optJSONArray("topic_list");

			// With no array or zero entries, topicList stays null and no error code is set, so a
			// success code is not guaranteed.
			if (array != null && array.length() > 0) {
				ArrayList<TeacherPictureBookTopicItem> list = new ArrayList<TeacherPictureBookTopicItem>();

				int cnt = array.length();

				for (int i = 0; i < cnt; i++) {
					// Each element is turned back into JSON text for Gson; order follows the
					// array.
					String item = array.get(i).toString();

					TeacherPictureBookTopicItem spoItem = gson.fromJson(item,
							TeacherPictureBookTopicItem.class);

					list.add(spoItem);
				}

				result.setTopicList(list);

				result.setErrorCode(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during parsing sets 2002, and a partly built list is dropped.
			result.setErrorCode(2002);
		}

		return result;
	}

	public ArrayList<TeacherPictureBookTopicItem> getTopicList() {
		return topicList;
	}

	public void setTopicList(ArrayList<TeacherPictureBookTopicItem> topicList) {
		this.topicList = topicList;
	}

}
