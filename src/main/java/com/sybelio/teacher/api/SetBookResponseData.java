/*
 * Decodes a server reply into TeacherSetBook and wraps it with an error code. Empty input returns
 * null, and a decoding exception leaves book null with error code 2002.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.TeacherSetBook;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class SetBookResponseData extends ApiResponse {
	private static Logger log = new Logger("TeacherSetBookApiResponseData");

	private TeacherSetBook book;

	public static SetBookResponseData parseRawData(String responseFromServer) {
		log.log(responseFromServer);
		if (!StringUtils.isNotEmpty(responseFromServer)) {
			return null;
		} else {
			SetBookResponseData response = new SetBookResponseData();
			try {
				TeacherSetBook book = JsonUtils.getGson().fromJson(responseFromServer, TeacherSetBook.class);
				// A null result from Gson leaves the book field unset, but the code still records
				// error code 0, so callers must also check getBook for null.
				if (book != null) {
					response.setBook(book);
				}
				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				response.setErrorCode(2002);
			}
			return response;
		}
	}

	public TeacherSetBook getBook() {
		return book;
	}

	public void setBook(TeacherSetBook book) {
		this.book = book;
	}

}
