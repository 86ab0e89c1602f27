/*
 * Parses a picture-book series reply: the "series_list" array is walked element by element, each
 * converted by Gson into a TeacherPictureBookSeriesItem, and the list is stored with code 0.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.TeacherPictureBookSeriesItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 绘本阅读seriesresult
 */
public class PictureBookSeriesResult extends ApiResponse {

	private ArrayList<TeacherPictureBookSeriesItem> seriesList;

	public static PictureBookSeriesResult parseRawData(String rawData) {
		// Null for input StringUtils.isNotNull rejects; a bare result, error code untouched, for
		// input StringUtils.isEmpty accepts.
		if (!StringUtils.isNotNull(rawData)) {
			return null;
		}

		PictureBookSeriesResult result = new PictureBookSeriesResult();
		if (StringUtils.isEmpty(rawData)) {
			return result;
		}

		try {

			Gson gson = JsonUtils.getGson();

			JSONObject json = new JSONObject(rawData);
			JSONArray array = json.optJSONArray("series_list");

			// A missing or empty array is not treated as an error: the method returns with
			// seriesList null and the error code untouched, so callers should null-check the list.
			if (array != null && array.length() > 0) {
				ArrayList<TeacherPictureBookSeriesItem> list = new ArrayList<TeacherPictureBookSeriesItem>();

				int cnt = array.length();

				for (int i = 0; i < cnt; i++) {
					// toString re-serialises each element so Gson can parse it on its own; items
					// keep their array order.
					String item = array.get(i).toString();

					TeacherPictureBookSeriesItem spoItem = gson.fromJson(item,
							TeacherPictureBookSeriesItem.class);

					list.add(spoItem);
				}

				result.setSeriesList(list);

				result.setErrorCode(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Malformed JSON or an element Gson cannot map sets 2002; a list built so far is not
			// stored.
			result.setErrorCode(2002);
		}

		return result;
	}

	public ArrayList<TeacherPictureBookSeriesItem> getSeriesList() {
		return seriesList;
	}

	public void setSeriesList(ArrayList<TeacherPictureBookSeriesItem> seriesList) {
		this.seriesList = seriesList;
	}

}
