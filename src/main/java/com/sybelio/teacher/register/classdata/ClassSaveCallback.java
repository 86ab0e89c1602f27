/*
 * Adapts the network RequestCallback of the class-save request to a GradeDetailCallback. A
 * successful response is narrowed to the create-clazzes response type before it is forwarded.
 * Errors pass on their code and message unchanged.
 */
package com.sybelio.teacher.register.classdata;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.JuniorTeacherSchoolCreateClazzesResponse;
import com.sybelio.teacher.register.schooldata.ClassDetailSource;

/**
 * 班级信息请求回调
 */
class ClassSaveCallback implements RequestCallback {
    final ClassDetailSource.GradeDetailCallback callback;
    final ClassRepository repository;

    ClassSaveCallback(ClassRepository repository, ClassDetailSource.GradeDetailCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    /**
     * Only JuniorTeacherSchoolCreateClazzesResponse is forwarded. For any other response type,
     * neither callback method is called.
     */
    @Override
    public void onSuccess(BaseResponse response) {
        if (response instanceof JuniorTeacherSchoolCreateClazzesResponse) {
            JuniorTeacherSchoolCreateClazzesResponse responseData = (JuniorTeacherSchoolCreateClazzesResponse) response;

            // A null callback makes a success silent, and onError likewise skips a null callback.
            if (callback != null) {
                callback.onSuccess(responseData);
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
            // The raw error code goes through untouched; SaveClazzCallback turns it into a
            // message.
            callback.onFailure(errorCode, errorMsg);
        }
    }
}
