/*
 * Collects a homework name, an end time, an answer-opening time and a JSON array of class ids, and
 * flattens them into four string parameters in buildParameter.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

import org.json.JSONArray;

public class CreateHomeworkRequest implements ApiParameter {

	/**
	 * The times are longs that go out in decimal; these zero defaults are replaced by the
	 * constructor.
	 */
	private long endTime = 0l;
	private String name = "";
	private long openAnswerTime = 0l;
	private JSONArray clazzIds = new JSONArray();

	public CreateHomeworkRequest(long endTime, String name, long openAnswerTime, JSONArray clazzIds) {
		this.endTime = endTime;
		this.name = name;
		this.openAnswerTime = openAnswerTime;
		this.clazzIds = clazzIds;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("end_time", new ParamValue(endTime + "", true));
		params.put("name", new ParamValue(name, true));
		// The class ids are sent as JSON text, so an array holding 3 and 7 becomes "[3,7]".
		params.put("clazz_ids", new ParamValue(clazzIds.toString(), true));
		// The key text is sent exactly as written here, so changing its spelling changes the
		// parameter name in the request.
		params.put("mOpenAnserTime", new ParamValue(openAnswerTime + "", true));
		return params;
	}
}
