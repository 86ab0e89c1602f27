package com.sybelio.network.request;

/**
 * TransactionManager calls these on the worker thread. BaseRequest re-posts them to the main
 * thread for its own listeners.
 */
public interface ResponseListener {

	/**
	 * 请求成功。
	 * 
	 * @param body
	 *            返回的内容。
	 */
	public void onApiCompleted(NetworkResponse body);

	/**
	 * 请求失败。
	 * 
	 * @param error
	 *            错误。
	 */
	public void onApiError(RequestException error);

}
