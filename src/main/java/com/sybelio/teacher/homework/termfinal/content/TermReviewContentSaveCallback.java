/*
 * Reports the outcome of saving a term review's content selection to the listener; the response
 * body is not read and the held TermReviewContent is not changed.
 */
package com.sybelio.teacher.homework.termfinal.content;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;

class TermReviewContentSaveCallback implements RequestCallback{
    final TermReviewContent termContent;
    final RequestListener listener;

    TermReviewContentSaveCallback(TermReviewContent termContent, RequestListener listener) {
        this.termContent = termContent;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Success is reported under the same PRIMARY_TEACHER_API_TERM_VIEW_CONTENT tag as the
        // content load, so a listener serving both cannot tell them apart by the tag alone.
        if(listener != null){
            listener.onSuccess(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if(listener != null){
            listener.onFailure(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT, errorCode,errorMsg);
        }
    }
}
