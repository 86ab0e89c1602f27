/*
 * Adapts RequestCallback to submit names: the default onSuccess and onError forward to
 * onSubmitSuccess and onSubmitFailure, so an implementer writes only those two.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.BaseResponse;

/**
 * Receives the outcome of submitting a homework sent with RequestSender: the parsed answer, or an
 * error code with its message. A RequestCallback under these names.
 */
public interface HomeworkSubmitCallback extends RequestCallback {

    void onSubmitSuccess(BaseResponse response);

    void onSubmitFailure(int errorCode, String errorMsg);

    @Override
    default void onSuccess(BaseResponse response) {
        // An implementer that overrides onSuccess itself never reaches onSubmitSuccess through
        // this path.
        onSubmitSuccess(response);
    }

    @Override
    default void onError(int errorCode, String errorMsg) {
        onSubmitFailure(errorCode, errorMsg);
    }
}
