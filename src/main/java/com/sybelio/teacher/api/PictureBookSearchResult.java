/*
 * Parses a picture-book search reply by handing the whole body to Gson as one
 * TeacherPictureBookSearchResult.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.TeacherPictureBookSearchResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 绘本阅读搜索result
 */
public class PictureBookSearchResult extends ApiResponse {

	private TeacherPictureBookSearchResult result;

	public static PictureBookSearchResult parseRawData(String rawData) {
		// Null for input StringUtils.isNotNull rejects; a bare result, error code untouched, for
		// input StringUtils.isEmpty accepts.
		if (!StringUtils.isNotNull(rawData)) {
			return null;
		}

		PictureBookSearchResult result = new PictureBookSearchResult();
		if (StringUtils.isEmpty(rawData)) {
			return result;
		}

		try {
			Gson gson = JsonUtils.getGson();

			// The entire body maps to one object, with no wrapper key; any exception sets 2002 and
			// leaves result unset.
			TeacherPictureBookSearchResult list = gson.fromJson(rawData,
					TeacherPictureBookSearchResult.class);

			result.setResult(list);
			result.setErrorCode(0);

		} catch (Exception e) {
			e.printStackTrace();
			result.setErrorCode(2002);
		}

		return result;
	}

	public TeacherPictureBookSearchResult getResult() {
		return result;
	}

	public void setResult(TeacherPictureBookSearchResult result) {
		this.result = result;
	}

}
