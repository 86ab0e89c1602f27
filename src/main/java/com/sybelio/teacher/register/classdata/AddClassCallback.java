/*
 * Adapts the network RequestCallback of the add-class request sent by
 * ClassRepository.loadClassDetail to a ClassDetailCallback. On success it logs a statistics event
 * and forwards the whole response unchanged; on error it forwards the code and message.
 */
package com.sybelio.teacher.register.classdata;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.register.schooldata.ClassDetailSource;

/**
 * 添加班级请求回调
 */
class AddClassCallback implements RequestCallback {

    final ClassDetailSource.ClassDetailCallback callback;
    final ClassRepository repository;

    AddClassCallback(ClassRepository repository, ClassDetailSource.ClassDetailCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {

        // The statistics event is logged even when no callback was given.
        StatisticsHelper.logSimple("class", "add_class_success");

        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }
}
