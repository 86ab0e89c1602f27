/*
 * Adapts RequestCallback to the onResponse and onRequestError names: its default methods forward
 * each event, so an implementer writes only the two abstract methods.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.BaseResponse;

/**
 * Receives either the parsed answer of a request sent with RequestManager or an error code with its
 * message: a RequestCallback under these names.
 */
public interface MyProtocolCallBack extends RequestCallback {

    void onResponse(BaseResponse response);

    void onRequestError(int errorType, String errorMsg);

    @Override
    default void onSuccess(BaseResponse response) {
        onResponse(response);
    }

    @Override
    default void onError(int errorCode, String errorMsg) {
        // The error code arrives unchanged as errorType.
        onRequestError(errorCode, errorMsg);
    }
}
