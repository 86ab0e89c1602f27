/*
 * Treats every upload response as a success: parse ignores the response text and returns a new
 * BaseResponse with error code 0.
 */
package com.sybelio.logupload;

import com.sybelio.network.request.ApiParseException;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.ResponseParser;

public class ResultParser<R extends BaseResponse> implements ResponseParser<R> {
    @SuppressWarnings("unchecked")
    @Override
    public final R parse(String jsonString) throws ApiParseException {
        BaseResponse response = new BaseResponse();
        response.setErrorCode(0);
        // The unchecked cast holds only when R is BaseResponse itself, as in every use here.
        return (R) response;
    }
}
