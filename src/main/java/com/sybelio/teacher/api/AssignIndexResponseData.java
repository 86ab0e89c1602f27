/*
 * Turns a server reply into an AssignIndexResponseData that carries a TeacherSHAssignIndexInfo
 * decoded by the shared Gson instance. parseRawData logs the raw text and returns null when
 * StringUtils.isNotEmpty rejects it, so callers must check for null. Otherwise it returns an
 * object, and its error code shows whether decoding threw.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.TeacherSHAssignIndexInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class AssignIndexResponseData extends ApiResponse {
	private static Logger log = new Logger("TeacherSHAssignIndexApiResponseData");

	private TeacherSHAssignIndexInfo info;

	public static AssignIndexResponseData parseRawData(String responseFromServer) {
		log.e(responseFromServer);
		if (!StringUtils.isNotEmpty(responseFromServer)) {
			return null;
		} else {
			AssignIndexResponseData response = new AssignIndexResponseData();
			try {
				TeacherSHAssignIndexInfo info = JsonUtils.getGson().fromJson(responseFromServer,
						TeacherSHAssignIndexInfo.class);
				response.setInfo(info);
				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				// Any decoding exception ends here, and info stays null because setInfo was never
				// reached.
				response.setErrorCode(2002);
			}
			return response;
		}
	}

	public TeacherSHAssignIndexInfo getInfo() {
		return info;
	}

	public void setInfo(TeacherSHAssignIndexInfo info) {
		this.info = info;
	}

}
