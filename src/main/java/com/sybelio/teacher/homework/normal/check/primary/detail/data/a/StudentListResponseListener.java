/*
 * Delivers the reply to the homework check request from HomeworkRemoteRepository. A
 * HomeworkCheckResultResponse yields its check result to the CheckResultCallback, and an error is
 * passed through with its code and message.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.data.a;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.HomeworkCheckResultResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkDetailSource;

/**
 * 检查作业
 */
class StudentListResponseListener implements RequestCallback {
    final HomeworkRemoteRepository repository;
    final HomeworkDetailSource.CheckResultCallback callback;

    StudentListResponseListener(HomeworkRemoteRepository repository, HomeworkDetailSource.CheckResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Any exception from the cast, the getter or the callback is caught and discarded without
        // logging, so a failure here leaves the caller with no notification.
        try {
            if (callback != null && response instanceof HomeworkCheckResultResponse) {
                HomeworkCheckResultResponse tResponse = (HomeworkCheckResultResponse) response;
                callback.onSuccess(tResponse.getCheckResult());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }
}
