/*
 * Copies the error code of a blocking request into the request's mSynErrorCode. Success needs no
 * action because the caller reads the returned body directly.
 */
package com.sybelio.network.request;

class SyncResponseListener implements ResponseListener {

	final BaseRequest request;

	SyncResponseListener(BaseRequest outer) {
		request = outer;
	}

	@Override
	public void onApiCompleted(final NetworkResponse response) {
	}

	@Override
	public void onApiError(RequestException error) {
		request.parseErrorInfo(request.mRequestUrl, error);
		request.mSynErrorCode = error.getErrorCode();
	}
}
