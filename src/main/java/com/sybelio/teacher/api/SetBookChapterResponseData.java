/*
 * Decodes a server reply into TeacherSetBookMain and wraps it with an error code. parseRawData
 * logs the raw text, returns null for empty input, and otherwise returns an object whose bookMain
 * is set only when Gson produced a value.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.TeacherSetBookMain;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class SetBookChapterResponseData extends ApiResponse {
	private static Logger log = new Logger("TeacherSetBookChapterApiResponseData");

	private TeacherSetBookMain bookMain;

	public static SetBookChapterResponseData parseRawData(String responseFromServer) {
		log.log(responseFromServer);
		if (!StringUtils.isNotEmpty(responseFromServer)) {
			return null;
		} else {
			SetBookChapterResponseData response = new SetBookChapterResponseData();
			try {
				TeacherSetBookMain book = JsonUtils.getGson().fromJson(responseFromServer, TeacherSetBookMain.class);
				// Gson returns null when the reply is the JSON literal null. Skipping the setter
				// then leaves bookMain null, yet the error code below is still set to 0.
				if (book != null) {
					response.setBookMain(book);
				}
				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				response.setErrorCode(2002);
			}
			return response;
		}
	}

	public TeacherSetBookMain getBookMain() {
		return bookMain;
	}

	public void setBookMain(TeacherSetBookMain bookMain) {
		this.bookMain = bookMain;
	}

}
