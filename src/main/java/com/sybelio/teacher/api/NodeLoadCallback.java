/*
 * Callbacks for the start, failure and completion of an ApiEndpoint request.
 */
package com.sybelio.teacher.api;

public interface NodeLoadCallback {

	void onLoadStart(ApiEndpoint request);

	void onFailure(ApiEndpoint request, int errorCode, String errorMsg);

	void onComplete(ApiEndpoint request);
}
