/*
 * Stores a class list response on its ClazzListLoader and then notifies the caller's listener;
 * errors go straight to the listener.
 */
package com.sybelio.teacher.main.data;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.HomeworkIndexClazzListResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;

class ClazzListResponseCallback implements RequestCallback {
    final ClazzListLoader loader;
    final RequestListener callback;

    ClazzListResponseCallback(ClazzListLoader loader, RequestListener callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse data) {
        // A null response reports neither success nor failure, so the listener hears nothing for
        // that request.
        if (data != null) {
            HomeworkIndexClazzListResponse mResponse = (HomeworkIndexClazzListResponse) data;
            loader.clazzListInfo = mResponse.getClazzList();
            // Success and failure are reported under the first-page-index endpoint id, the same id
            // that FirstPageIndexCallback uses.
            callback.onSuccess(ApiEndpoint.TEACHER_API_REQUEST_POST_FIRST_PAGE_INDEX);
        }
    }

    @Override
    public void onError(int type, String message) {
        callback.onFailure(ApiEndpoint.TEACHER_API_REQUEST_POST_FIRST_PAGE_INDEX, type, message);
    }
}
