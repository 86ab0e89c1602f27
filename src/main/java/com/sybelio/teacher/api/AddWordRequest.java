/*
 * Keeps four ids from the constructor and copies them into request parameters on each
 * buildParameter call, under book_id, config_id, onc_id and catalog_id.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

/**
 * Asks for the words and question sets a junior teacher can add for a content: the book, the
 * objective config, the content node and the catalog it belongs to. The answer's JSON is the
 * content body of the choice screen.
 */
public class AddWordRequest implements ApiParameter {

	private String bookId;
	private String configId;
	private String oncId;
	private String catalogId;

	public AddWordRequest(String bookId, String configId, String oncId, String catalogId) {
		this.bookId = bookId;
		this.configId = configId;
		this.oncId = oncId;
		this.catalogId = catalogId;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		// All four keys are always put, with no empty check, unlike AddTeacherListRequest;
		// whatever RequestParams does with a null value applies here.
		params.put("book_id", new ParamValue(bookId, true));
		params.put("config_id", new ParamValue(configId, true));
		params.put("onc_id", new ParamValue(oncId, true));
		params.put("catalog_id", new ParamValue(catalogId, true));
		return params;
	}

}
