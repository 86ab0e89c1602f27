/*
 * Response whose body holds the raw response text; ResponseParser sets it and AjaxBridge reads it.
 */
package com.sybelio.library.ajax;

import com.sybelio.network.request.BaseResponse;

/**
 * 功能: AjaxResponse
 *
 */
public class AjaxResponse extends BaseResponse {

    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

}
