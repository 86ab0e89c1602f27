/*
 * Builds the parameters for an oral communication request. book_id, unit_id and
 * oral_communication_id are sent on every call, with no checks for empty or null values.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class OralCommunicationParameterBuilder implements ApiParameter {

	private String bookId;
	private String oralCommunicationId;
	private String unitId;
	
	/**
	 * Arguments come in the order book, unit, oral communication, which differs from the field
	 * declaration order.
	 */
	public OralCommunicationParameterBuilder(String bookId, String unitId,String oralCommunicationId) {
		this.bookId = bookId;
		this.unitId = unitId;
		this.oralCommunicationId = oralCommunicationId;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		
		params.put("book_id", new ParamValue(bookId , true));
		params.put("unit_id", new ParamValue(unitId, true));
		params.put("oral_communication_id", new ParamValue(oralCommunicationId, true));
		
		return params;
	}


}
