/*
 * Builds request parameters for a book, a unit and a set of sections, with an optional subject.
 * The constructor stores the four strings and buildParameter copies them out under fixed keys.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.utils.StringUtils;

public class BookUnitSectionsRequest implements ApiParameter {

	/**
	 * These "" defaults are replaced by whatever the constructor receives before buildParameter
	 * can read them.
	 */
	private String bookId = "";
	private String unitId = "";
	private String sectionIds = "";
	private String subject = "";

	public BookUnitSectionsRequest(String bookId, String unitId, String sectionIds, String subject) {
		this.bookId = bookId;
		this.unitId = unitId;
		this.sectionIds = sectionIds;
		this.subject = subject;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("book_id", new ParamValue(bookId, true));
		params.put("unit_id", new ParamValue(unitId, true));
		params.put("section_ids", new ParamValue(sectionIds, true));
		// An empty subject leaves the key out; the other three keys are put whatever their values.
		if (!StringUtils.isEmpty(subject)) {
			params.put("subject", new ParamValue(subject, true));
		}

		return params;
	}

}
