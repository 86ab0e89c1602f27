/*
 * Adapts a request result to the data source's CompletionCallback: success and failure are
 * forwarded as onSuccess and onFailure, and a null callback makes both outcomes silent.
 */
package com.sybelio.teacher.register.classdata;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.register.schooldata.SchoolDataSource;

/**
 * 学校信息请求回调
 */
class TeacherInfoSaveCallback implements RequestCallback {

    final SchoolRepository repository;
    final SchoolDataSource.CompletionCallback callback;

    /**
     * Used by both saveTeacherInfo forms.
     */
    TeacherInfoSaveCallback(SchoolRepository repository, SchoolDataSource.CompletionCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The response content is ignored; success only signals that the request finished.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
            // Only the message is forwarded; the error code is dropped at this point.
            callback.onFailure(errorMsg);
        }
    }
}
