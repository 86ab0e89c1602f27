/*
 * Holds a book id, a catalog id and a teaching objective id, and sends them as book_id, catalog_id
 * and teaching_objective_id.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class BookCatalogObjectiveParams implements ApiParameter {
	private String bookId;
	private String catalogId;
	private String teachingObjectiveId;

	public BookCatalogObjectiveParams(String bookId, String catalogId, String teachingObjectiveId) {
		super();
		this.bookId = bookId;
		this.catalogId = catalogId;
		this.teachingObjectiveId = teachingObjectiveId;
	}

	@Override
	public RequestParams buildParameter() {
		// Each call builds a new map, so one instance can be built more than once; all three ids
		// are put exactly as given.
		RequestParams params = new RequestParams();
		params.put("book_id", new ParamValue(bookId, true));
		params.put("catalog_id", new ParamValue(catalogId, true));
		params.put("teaching_objective_id", new ParamValue(teachingObjectiveId, true));
		return params;
	}
}
