package com.sybelio.teacher.personal.clazzmanage.data.remote;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherClassListData;
import com.sybelio.teacher.personal.clazzmanage.data.ClassDetailSource;

/**
 * Turns a network response into a ClassDetailCallback result and records the raw JSON in the
 * source's classListJson.
 */
class ClassDetailResponseListener implements RequestCallback {
    final RemoteClassDetailSource source;
    final ClassDetailSource.ClassDetailCallback callback;

    ClassDetailResponseListener(RemoteClassDetailSource source,
                                ClassDetailSource.ClassDetailCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Responses of any other type are ignored: no callback fires, and classListJson is left as it
        // was.
        if (response instanceof TeacherClassListData) {
            TeacherClassListData classData = (TeacherClassListData) response;
            source.classListJson = classData.getRawJson();
            if (callback != null) {
                callback.onSuccess(classData.getClassList());
            }
        }
    }

    @Override
    public void onError(int status, String msg) {
        if (callback != null) {
            source.classListJson = null;
            callback.onFailure(status, msg);
        }
    }
}
