/*
 * Decodes a server reply into TeacherSetBookTeachingMain and wraps it with an error code.
 * parseRawData logs the text and returns null when it is empty. Any other text returns an object,
 * whose teachingMain is filled only when decoding yields a value.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.TeacherSetBookTeachingMain;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class SetBookTeachingResponseData extends ApiResponse {
	private static Logger log = new Logger("TeacherSetBookTeachingApiResponseData");

	private TeacherSetBookTeachingMain teachingMain;

	public static SetBookTeachingResponseData parseRawData(String responseFromServer) {
		log.log(responseFromServer);
		if (!StringUtils.isNotEmpty(responseFromServer)) {
			return null;
		} else {
			SetBookTeachingResponseData response = new SetBookTeachingResponseData();
			try {
				TeacherSetBookTeachingMain book = JsonUtils.getGson().fromJson(responseFromServer,
						TeacherSetBookTeachingMain.class);
				// When the reply is the JSON literal null, Gson returns null. teachingMain then
				// stays null while the error code is still 0, so both must be checked.
				if (book != null) {
					response.setTeachingMain(book);
				}
				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				response.setErrorCode(2002);
			}
			return response;
		}
	}

	public TeacherSetBookTeachingMain getTeachingMain() {
		return teachingMain;
	}

	public void setTeachingMain(TeacherSetBookTeachingMain teachingMain) {
		this.teachingMain = teachingMain;
	}

}
