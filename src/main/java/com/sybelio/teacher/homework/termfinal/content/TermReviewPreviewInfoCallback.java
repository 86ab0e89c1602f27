/*
 * Stores the answer to a basic-preview request in its TermReviewBasicPreview and tells the
 * listener, under the PRIMARY_TEACHER_API_TERM_VIEW_CONTENT tag, whether the request succeeded.
 */
package com.sybelio.teacher.homework.termfinal.content;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TermReviewBasicPreviewResponse;

class TermReviewPreviewInfoCallback implements RequestCallback {
    final TermReviewBasicPreview basicPreview;
    final RequestListener listener;

    TermReviewPreviewInfoCallback(TermReviewBasicPreview basicPreview, RequestListener listener) {
        this.basicPreview = basicPreview;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Only a TermReviewBasicPreviewResponse sets previewInfo; other types keep the earlier
        // value, possibly null, and still count as success.
        if (response instanceof TermReviewBasicPreviewResponse) {
            TermReviewBasicPreviewResponse previewResponse = (TermReviewBasicPreviewResponse) response;
            basicPreview.previewInfo = previewResponse.getBasicPreview();
        }
        if (listener != null) {
            listener.onSuccess(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // On error previewInfo is left as it was.
        if (listener != null) {
            listener.onFailure(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT, errorCode, errorMsg);
        }
    }
}
