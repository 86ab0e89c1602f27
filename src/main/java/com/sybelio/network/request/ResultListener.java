/*
 * Older callback that receives only the parsed response or an error code.
 */
package com.sybelio.network.request;

@Deprecated
public interface ResultListener {

	public void onSuccess(BaseResponse subject);

	/**
	 * 请求失败。
	 * 
	 * @param errorCode
	 *            错误码。
	 */
	public void onError(int errorCode);

}
