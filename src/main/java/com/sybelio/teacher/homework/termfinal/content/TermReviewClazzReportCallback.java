/*
 * Stores the class list of a term review in its TermReviewClazzReport and reports the outcome to
 * the listener under the PRIMARY_TEACHER_API_TERM_VIEW_CONTENT endpoint tag.
 */
package com.sybelio.teacher.homework.termfinal.content;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TermReviewClazzResponse;

class TermReviewClazzReportCallback implements RequestCallback {
    final TermReviewClazzReport clazzReport;
    final RequestListener listener;

    TermReviewClazzReportCallback(TermReviewClazzReport clazzReport, RequestListener listener) {
        this.clazzReport = clazzReport;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Only a TermReviewClazzResponse replaces clazzItems; any other response keeps the earlier
        // list but still counts as success for the listener.
        if (response instanceof TermReviewClazzResponse) {
            TermReviewClazzResponse clazzResponse = (TermReviewClazzResponse) response;
            clazzReport.clazzItems = clazzResponse.getClazzList();
        }

        if (listener != null) {
            listener.onSuccess(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Errors leave clazzItems untouched.
        if (listener != null) {
            listener.onFailure(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT, errorCode, errorMsg);
        }
    }
}
