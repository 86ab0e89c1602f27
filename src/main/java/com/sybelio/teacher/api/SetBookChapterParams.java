/*
 * Wraps one book id and sends it as book_id each time buildParameter runs.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class SetBookChapterParams implements ApiParameter {
	/**
	 * This "" default never survives: the constructor always overwrites it, even with null.
	 */
	private String bookId = "";

	public SetBookChapterParams(String bookId) {
		// Calls Object's no-argument constructor, which Java would insert anyway; it does not
		// touch the fields.
		super();
		this.bookId = bookId;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("book_id", new ParamValue(bookId, true));
		return params;
	}

}
