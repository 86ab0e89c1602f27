package com.sybelio.teacher.api;

import com.sybelio.network.request.BaseResponse;

/**
 * Receives the outcome of submitting a homework sent with RequestSender: the parsed answer, or an
 * error code with its message.
 */
public interface HomeworkSubmitCallback {

    void onSubmitSuccess(BaseResponse response);

    void onSubmitFailure(int errorCode, String errorMsg);
}
