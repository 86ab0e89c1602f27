package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.BaseResponse;

/**
 * Sends a request through TeacherApiDispatcher, for callers that name it RequestSender.
 */
public class RequestSender {

    public static void send(ApiParameter request, RequestCallback callback) {
        TeacherApiDispatcher.dispatch(request, callback);
    }

    /**
     * Sends a homework submission; its success and failure reach the submit callback.
     */
    public static void send(ApiParameter request, final HomeworkSubmitCallback callback) {
        TeacherApiDispatcher.dispatch(request, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                callback.onSubmitSuccess(response);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onSubmitFailure(errorCode, errorMsg);
            }
        });
    }
}
