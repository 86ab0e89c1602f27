/*
 * Puts the loaded review content into its TermReviewContent and reports to the listener under the
 * PRIMARY_TEACHER_API_TERM_VIEW_CONTENT endpoint tag.
 */
package com.sybelio.teacher.homework.termfinal.content;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TermReviewContentResponse;

class TermReviewContentLoadCallback implements RequestCallback {
    final TermReviewContent termContent;
    final RequestListener listener;

    TermReviewContentLoadCallback(TermReviewContent termContent, RequestListener listener) {
        this.termContent = termContent;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Only a TermReviewContentResponse replaces contentBean; with any other type the listener
        // is told success while contentBean keeps its earlier value, possibly null.
        if (response instanceof TermReviewContentResponse) {
            TermReviewContentResponse contentResponse = (TermReviewContentResponse) response;
            termContent.contentBean = contentResponse.getContent();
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
