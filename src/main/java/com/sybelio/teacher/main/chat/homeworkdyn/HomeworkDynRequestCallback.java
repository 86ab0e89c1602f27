/*
 * Turns the network layer's reply to a homework feed request into a HomeworkDynRepository.Callback
 * call. It passes on either the unwrapped TeacherHomeworkDynInfo or the error code and message
 * unchanged.
 */
package com.sybelio.teacher.main.chat.homeworkdyn;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherHomeworkDynResponse;
import com.sybelio.teacher.bean.TeacherHomeworkDynInfo;

class HomeworkDynRequestCallback implements RequestCallback{

    final HomeworkDynRemoteRepository owner;
    final HomeworkDynRepository.Callback callback;

    HomeworkDynRequestCallback(HomeworkDynRemoteRepository owner, HomeworkDynRepository.Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The cast relies on the dispatcher answering a HomeworkDynamicRequest with a
        // TeacherHomeworkDynResponse; any other response type throws ClassCastException here.
        TeacherHomeworkDynResponse resp = (TeacherHomeworkDynResponse) response;
        TeacherHomeworkDynInfo info = resp.getDynInfo();
        // A null callback is allowed; the result is then discarded.
        if (callback != null) {
            callback.onSuccess(info);
        }
    }

    @Override
    public void onError(int errorCode, String errMsg) {
        if (callback != null) {
            callback.onError(errorCode, errMsg);
        }
    }

}
