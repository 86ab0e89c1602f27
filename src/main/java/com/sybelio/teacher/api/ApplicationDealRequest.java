/*
 * Holds three string fields for an application and turns them into request parameters. Callers
 * fill them through the full constructor or the setters, then call buildParameter, which reads
 * whatever values are current at that moment.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class ApplicationDealRequest implements ApiParameter {
	private String applicationId;
	private String applicationType;
	private String applicationAction;

	public ApplicationDealRequest() {
	}

	/**
	 * Fills all three fields at once; the no-argument constructor leaves them null until the
	 * setters run.
	 */
	public ApplicationDealRequest(String applicationId, String applicationType, String applicationAction) {
		super();
		this.applicationId = applicationId;
		this.applicationType = applicationType;
		this.applicationAction = applicationAction;
	}

	@Override
	public RequestParams buildParameter() {

		RequestParams params = new RequestParams();
		// String.valueOf turns a null applicationId into the text "null", while the type and
		// action below are passed as they are.
		params.put("application_id", new RequestParams.ParamValue(String.valueOf(applicationId), true));
		params.put("application_type", new RequestParams.ParamValue(applicationType, true));
		params.put("application_action", new RequestParams.ParamValue(applicationAction, true));
		return params;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getApplicationType() {
		return applicationType;
	}

	public void setApplicationType(String applicationType) {
		this.applicationType = applicationType;
	}

	public String getApplicationAction() {
		return applicationAction;
	}

	public void setApplicationAction(String applicationAction) {
		this.applicationAction = applicationAction;
	}

}
