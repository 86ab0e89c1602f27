package com.sybelio.network.request;

/**
 * Passes a connection's status code and error text back to the caller.
 */
public interface StatusCallback {

	/**
	 * 获得连接的状态码。
	 * 
	 * @param statusCode
	 */
	public void onStatusCode(int statusCode);

	/**
	 * 返回错误信息。
	 * 
	 * @param error
	 */
	public void onMessage(String error);

}
