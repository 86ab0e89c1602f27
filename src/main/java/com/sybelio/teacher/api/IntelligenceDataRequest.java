/*
 * Sends a JSON object, written out as text, as intelligence_data together with a subject.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

import org.json.JSONObject;

/**
 * 作用：请求参数为intelligence_data和学科
 */
public class IntelligenceDataRequest implements ApiParameter {

	private JSONObject intelligenceData = null;
	private String subject = "";

	public IntelligenceDataRequest(JSONObject intelligenceData, String subject) {
		this.intelligenceData = intelligenceData;
		this.subject = subject;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams param = new RequestParams();
		// intelligenceData must be non-null because toString is called on it, and null throws
		// NullPointerException while building. The object is sent in its org.json string form.
		param.put("intelligence_data", new ParamValue(intelligenceData
				.toString(), true));
		param.put("subject", new ParamValue(subject, true));

		return param;
	}

}
