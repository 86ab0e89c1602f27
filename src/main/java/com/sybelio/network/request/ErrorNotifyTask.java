/*
 * Runs on the main thread to deliver a request error: only the code to a ResultListener if one is
 * set, else the full exception to the ResponseListener.
 */
package com.sybelio.network.request;

class ErrorNotifyTask implements Runnable {

	final RequestException error;
	final BaseRequest request;

	ErrorNotifyTask(BaseRequest request, RequestException error) {
		this.request = request;
		this.error = error;
	}

	@Override
	public void run() {
		if (request.mListener != null) {
			request.mListener.onError(error.getErrorCode());
		} else if (request.mResponseListener != null) {
			request.mResponseListener.onApiError(error);
		}
	}

}
