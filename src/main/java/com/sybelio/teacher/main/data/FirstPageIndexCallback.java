/*
 * Stores the first-page index info on its loader and then notifies the listener under the
 * first-page-index endpoint id; errors go straight to the listener with the same id.
 */
package com.sybelio.teacher.main.data;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TeacherFirstPageIndexResponseData;

class FirstPageIndexCallback implements RequestCallback {
    final FirstPageDataLoader loader;
    final RequestListener callback;

    FirstPageIndexCallback(FirstPageDataLoader loader, RequestListener callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse data) {
        // A null response is dropped without calling the listener, so loader.firstPageIndexInfo
        // keeps its earlier value.
        if (data != null) {
            // The cast assumes the dispatcher delivers TeacherFirstPageIndexResponseData for this
            // request; any other type throws ClassCastException.
            TeacherFirstPageIndexResponseData mResponse = (TeacherFirstPageIndexResponseData) data;
            loader.firstPageIndexInfo = mResponse.getInfo();
            callback.onSuccess(ApiEndpoint.TEACHER_API_REQUEST_POST_FIRST_PAGE_INDEX);
        }
    }

    @Override
    public void onError(int type, String message) {
        callback.onFailure(ApiEndpoint.TEACHER_API_REQUEST_POST_FIRST_PAGE_INDEX, type, message);
    }
}
