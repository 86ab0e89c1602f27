/*
 * Passes the answer of a stage-list request back to its TermReviewBasicReportStage and to the
 * caller's listener, both tagged with the PRIMARY_TEACHER_API_TERM_VIEW_CONTENT endpoint.
 */
package com.sybelio.teacher.homework.termfinal.content;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TermReviewStageResponse;

class TermReviewBasicReportStageCallback implements RequestCallback {

    final TermReviewBasicReportStage basicReportStage;
    final RequestListener listener;

    TermReviewBasicReportStageCallback(TermReviewBasicReportStage basicReportStage, RequestListener listener) {
        this.basicReportStage = basicReportStage;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A response of another type leaves stageItems as it was, yet the listener still hears
        // success, so getStageItems may still return null when the listener is called.
        if (response instanceof TermReviewStageResponse) {
            TermReviewStageResponse stageResponse = (TermReviewStageResponse) response;
            basicReportStage.stageItems = stageResponse.getStageList();
        }
        if (listener != null) {
            listener.onSuccess(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onFailure(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT, errorCode, errorMsg);
        }
    }
}
