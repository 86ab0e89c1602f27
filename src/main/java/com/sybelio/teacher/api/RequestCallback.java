/*
 * onSuccess takes a BaseResponse; onError takes an integer code and a message.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.BaseResponse;

public interface RequestCallback {
	public void onSuccess(BaseResponse response);

	public void onError(int errorCode, String errorMsg);
}
