package com.sybelio.teacher.api;

import com.sybelio.network.request.BaseResponse;

/**
 * Receives either the parsed answer of a request sent with RequestManager or an error code with its
 * message.
 */
public interface MyProtocolCallBack {

    void onResponse(BaseResponse response);

    void onRequestError(int errorType, String errorMsg);
}
