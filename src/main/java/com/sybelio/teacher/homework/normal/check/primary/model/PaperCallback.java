/*
 * Bridges the student paper detail request to a listener, storing a paper info response on the
 * model before reporting success and passing errors on with code and message.
 */
package com.sybelio.teacher.homework.normal.check.primary.model;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.PaperInfoResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;

class PaperCallback implements RequestCallback {

    final PaperModel model;
    final RequestListener listener;

    PaperCallback(PaperModel paperModel, RequestListener requestListener) {
        this.model = paperModel;
        this.listener = requestListener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A null response or one of another type is ignored: paperInfo keeps its old value and the
        // listener is not called.
        if (response != null && (response instanceof PaperInfoResponse)) {
            PaperInfoResponse paperInfoResponse = (PaperInfoResponse) response;
            this.model.paperInfo = paperInfoResponse.getPaperInfo();
            this.listener
                    .onSuccess(ApiEndpoint.TEACHER_API_POST_OCRHOMEWORK_STUDENTDETAIL);
        }
    }

    /**
     * Failures carry the same endpoint constant as success, so the listener can match them to this
     * request.
     */
    @Override
    public void onError(int errorCode, String errorMessage) {
        if (this.listener != null) {
            this.listener.onFailure(ApiEndpoint.TEACHER_API_POST_OCRHOMEWORK_STUDENTDETAIL, errorCode, errorMessage);
        }
    }
}
