/*
 * Turns the unwrapped "body" text of a reply into a typed response.
 */
package com.sybelio.network.request;

public interface ResponseParser<R extends BaseResponse> {

	/**
	 * 解析网络返回的字符串结果。
	 * 
	 * @throws ApiParseException
	 */
	public R parse(String result) throws ApiParseException;

}
