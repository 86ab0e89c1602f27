/*
 * Receives the reply to the student-statistics request sent by ReportRemoteSource and passes the
 * student detail or the error to the StatisticsLoadCallback.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.data.a;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherFetchTypeStudentResponseData;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.StatisticsDataSource;

class ReportResponseListener implements RequestCallback {
    final ReportRemoteSource source;
    final StatisticsDataSource.StatisticsLoadCallback callback;

    ReportResponseListener(ReportRemoteSource source, StatisticsDataSource.StatisticsLoadCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A reply of another type produces no callback at all. Unlike the other listeners here,
        // there is no try/catch, so an exception thrown by the callback propagates out of
        // onSuccess.
        if (response instanceof TeacherFetchTypeStudentResponseData) {
            TeacherFetchTypeStudentResponseData tResponse = (TeacherFetchTypeStudentResponseData) response;
            if (callback != null) {
                callback.onSuccess(tResponse.getStudentDetail());
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }
}
