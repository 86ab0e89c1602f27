package com.sybelio.network.request;

/**
 * Request parameters of one API call. BaseRequest puts what buildParameter returns into the query
 * string or the POST body.
 */
public interface ApiParameter {

	/**
	 * 组装请求参数。
	 */
	public RequestParams buildParameter();

}
