/*
 * Decodes a server reply into TeacherSetWorkbook and wraps it with an error code. For empty text
 * it logs and returns null. For other text it always returns an object, with error code 2002 when
 * Gson throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.TeacherSetWorkbook;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class SetWorkbookResponseData extends ApiResponse {
	private static Logger log = new Logger("TeacherSetWorkbookApiResponseData");

	private TeacherSetWorkbook workbook;

	public static SetWorkbookResponseData parseRawData(String responseFromServer) {
		log.log(responseFromServer);
		if (!StringUtils.isNotEmpty(responseFromServer)) {
			return null;
		} else {
			SetWorkbookResponseData response = new SetWorkbookResponseData();
			try {
				TeacherSetWorkbook workbook = JsonUtils.getGson().fromJson(responseFromServer, TeacherSetWorkbook.class);
				// Gson yields null for the literal null. The workbook field then stays null even
				// though the code still sets error code 0.
				if (workbook != null) {
					response.setWorkbook(workbook);
				}
				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				response.setErrorCode(2002);
			}
			return response;
		}
	}

	public TeacherSetWorkbook getWorkbook() {
		return workbook;
	}

	public void setWorkbook(TeacherSetWorkbook workbook) {
		this.workbook = workbook;
	}

}
