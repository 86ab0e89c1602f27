/*
 * Callback for an endpoint request: success, or failure with an error code and message.
 */
package com.sybelio.teacher.api;

public interface RequestListener {
	/** 成功返回 */
	void onSuccess(ApiEndpoint endpoint);

	/** 失败返回 */
	void onFailure(ApiEndpoint endpoint, int errorCode, String errorMessage);
}
