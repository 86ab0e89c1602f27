/*
 * Decodes a server reply into TeacherSetWorkbookMain and wraps it with an error code. parseRawData
 * logs the raw text and returns null when it is empty. On other input it returns an object that is
 * always non-null, with error code 2002 if Gson threw.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.TeacherSetWorkbookMain;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class SetWorkbookChapterResponseData extends ApiResponse {
	private static Logger log = new Logger("TeacherSetWorkbookChapterApiResponseData");

	private TeacherSetWorkbookMain workbookMain;

	public static SetWorkbookChapterResponseData parseRawData(String responseFromServer) {
		log.log(responseFromServer);
		if (!StringUtils.isNotEmpty(responseFromServer)) {
			return null;
		} else {
			SetWorkbookChapterResponseData response = new SetWorkbookChapterResponseData();
			try {
				TeacherSetWorkbookMain book = JsonUtils.getGson().fromJson(responseFromServer, TeacherSetWorkbookMain.class);
				// A null decode result, as for the literal null, skips the setter, so workbookMain
				// stays null even though error code 0 is recorded.
				if (book != null) {
					response.setWorkbookMain(book);
				}
				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				response.setErrorCode(2002);
			}
			return response;
		}
	}

	public TeacherSetWorkbookMain getWorkbookMain() {
		return workbookMain;
	}

	public void setWorkbookMain(TeacherSetWorkbookMain workbookMain) {
		this.workbookMain = workbookMain;
	}

}
