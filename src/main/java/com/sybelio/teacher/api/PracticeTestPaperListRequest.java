/*
 * Holds a book id from construction and sends it as the only parameter, book_id.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

/**
 * 作用：请求参数为bookId
 */
public class PracticeTestPaperListRequest implements ApiParameter {

	private String bookId = "";
	
	public PracticeTestPaperListRequest(String bookId) {
		this.bookId = bookId;
	}
	
	/**
	 * Sends only book_id. A null passed to the constructor replaces the "" default.
	 */
	@Override
	public RequestParams buildParameter() {
		RequestParams param = new RequestParams();

		// Read at build time, so the value sent is whatever the constructor stored, including
		// null.
		param.put("book_id", new ParamValue(bookId, true));
		return param;
	}

}
