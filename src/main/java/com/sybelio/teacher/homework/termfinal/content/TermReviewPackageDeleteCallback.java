/*
 * Forwards a request's outcome to a RequestListener, tagging success and failure alike with the
 * term view content endpoint; with a null listener both calls do nothing.
 */
package com.sybelio.teacher.homework.termfinal.content;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;

/**
 * Relays the result of the package request. The response body is ignored and clazzItems is not
 * refreshed.
 */
class TermReviewPackageDeleteCallback implements RequestCallback {
    final TermReviewClazzReport clazzReport;
    final RequestListener listener;

    TermReviewPackageDeleteCallback(TermReviewClazzReport clazzReport, RequestListener listener) {
        this.clazzReport = clazzReport;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (listener != null) {
            // Uses the same endpoint tag as the class list load.
            listener.onSuccess(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (listener != null) {
            // The error code and message pass through unchanged.
            listener.onFailure(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT, errorCode, errorMsg);
        }
    }
}
