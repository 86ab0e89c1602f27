/*
 * Receives the reply to the question-type request from HabitRemoteSource and hands its
 * homework-check payload or the error to the caller's HomeworkLoadCallback.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.data.a;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherFetchTypeQuestionsResponseData;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.CheckDataSource;

class HabitResponseListener implements RequestCallback {

    final HabitRemoteSource source;
    final CheckDataSource.HomeworkLoadCallback callback;

    HabitResponseListener(HabitRemoteSource source, CheckDataSource.HomeworkLoadCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // An exception from the cast, the getter or the callback itself is printed and swallowed,
        // so the caller may get no result at all.
        try {
            // A null callback or a reply of another type ends the call with no notification.
            if (callback != null && response instanceof TeacherFetchTypeQuestionsResponseData) {
                TeacherFetchTypeQuestionsResponseData tResponse = (TeacherFetchTypeQuestionsResponseData) response;
                callback.onSuccess(tResponse.getHomeworkCheck());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }
}
