/*
 * Ignores the response body and always reports success, returning a new BaseResponse whose error
 * code is 0.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParseException;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.ResponseParser;

/**
 * 作用：不解析响应内容，始终返回成功结果
 */
public class SuccessResponseParser<R extends BaseResponse> implements ResponseParser<R> {
	
	private static final String SUCCESS_VALUE = "success";

	@Override
	public final R parse(String responseString) throws ApiParseException {
		BaseResponse responseBean = new BaseResponse();
		responseBean.setErrorCode(0);  
		// responseString is never read, and the plain BaseResponse is cast to R without a check.
		return (R)responseBean;
	}
	
	/**
	 * Pairs each result field with its JSON key name: result, error_code and message.
	 */
	enum ResultField {
		
		RES_RESULT_CODE("result"),
		
		RES_ERROR_ERROR_CODE("error_code"),
		
		RES_ERROR_MESSAGE("message");
		
		public String key;

		ResultField(String key){
			this.key = key;
		}
	}
}
