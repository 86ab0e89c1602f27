/*
 * Runs on the main thread after a reply parses with error code 0. It hands the parsed object to a
 * ResultListener if one is set, otherwise the whole NetworkResponse to the ResponseListener.
 */
package com.sybelio.network.request;

class SuccessNotifyTask implements Runnable {

	final NetworkResponse response;
	final BaseRequest.ResponseHandler responseHandler;

	SuccessNotifyTask(BaseRequest.ResponseHandler outer, NetworkResponse response) {
		responseHandler = outer;
		this.response = response;
	}

	@Override
	public void run() {
		if (responseHandler.outer.mListener != null) {
			responseHandler.outer.mListener.onSuccess(response.getParsed());
		} else if (responseHandler.outer.mResponseListener != null) {
			responseHandler.outer.mResponseListener.onApiCompleted(response);
		}
	}

}
