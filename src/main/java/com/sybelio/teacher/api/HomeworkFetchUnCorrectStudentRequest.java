/*
 * Sends one homework identifier under the key homework_id and nothing else.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class HomeworkFetchUnCorrectStudentRequest implements ApiParameter{
	/**
	 * Set once in the constructor and never changed, so every built request reflects that
	 * identifier.
	 */
	private final String homeworkId;
	
	public HomeworkFetchUnCorrectStudentRequest(String homeworkId) {
		this.homeworkId = homeworkId;
	}
	@Override
	public RequestParams buildParameter() {
		
		RequestParams requestParams = new RequestParams();
        
        requestParams.put("homework_id", new RequestParams.ParamValue(homeworkId, true));

		return requestParams;
	}
}
