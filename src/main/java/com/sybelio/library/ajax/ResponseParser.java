/*
 * Wraps any response text unchanged in an AjaxResponse with error code 0, so callers see success
 * whenever text arrives; the cast holds only when R is AjaxResponse or one of its supertypes.
 */
package com.sybelio.library.ajax;

import com.sybelio.network.request.ApiParseException;
import com.sybelio.network.request.BaseResponse;

/**
 * 功能: ResponseParser
 *
 */
public class ResponseParser<R extends BaseResponse> implements com.sybelio.network.request.ResponseParser<R> {

    @Override
    public final R parse(String data) throws ApiParseException {
        AjaxResponse response = new AjaxResponse();
        response.setErrorCode(0);
        response.setBody(data);
        return (R) response;
    }

}
