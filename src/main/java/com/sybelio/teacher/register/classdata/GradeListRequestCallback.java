package com.sybelio.teacher.register.classdata;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.JuniorTeacherSchoolClassListResponse;
import com.sybelio.teacher.register.schooldata.ClassDetailSource;

/**
 * 年级列表网络回调
 */
class GradeListRequestCallback implements RequestCallback {

    final ClassDetailSource.GradeListCallback callback;
    final ClassRepository repository;

    GradeListRequestCallback(ClassRepository repository, ClassDetailSource.GradeListCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    /**
     * Any response type other than JuniorTeacherSchoolClassListResponse is dropped. In that case the caller
     * gets neither onSuccess nor onFailure, so its loading state is not cleared here.
     */
    @Override
    public void onSuccess(BaseResponse response) {
        if (response instanceof JuniorTeacherSchoolClassListResponse) {

            JuniorTeacherSchoolClassListResponse responseData = (JuniorTeacherSchoolClassListResponse) response;

            // The callback may be null, in which case the result is discarded.
            if (callback != null) {
                callback.onSuccess(responseData.getGradeList());
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // The error code and message are passed through unchanged, so the caller maps them to
        // display text.
        if (callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }
}
