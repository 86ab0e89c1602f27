/*
 * Reports the outcome of saving basic-preview settings to the listener under the
 * PRIMARY_TEACHER_API_TERM_VIEW_CONTENT tag; the response is not read and basicPreview is only
 * held, never changed.
 */
package com.sybelio.teacher.homework.termfinal.content;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;

class TermReviewPreviewContentCallback implements RequestCallback {
    final TermReviewBasicPreview basicPreview;
    final RequestListener listener;

    TermReviewPreviewContentCallback(TermReviewBasicPreview basicPreview, RequestListener listener) {
        this.basicPreview = basicPreview;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (listener != null) {
            listener.onSuccess(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // The error code and message pass through unchanged.
        if (listener != null) {
            listener.onFailure(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT, errorCode, errorMsg);
        }
    }

}
