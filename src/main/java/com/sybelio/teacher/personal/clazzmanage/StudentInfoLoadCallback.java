/*
 * Receives the result of the student detail request for StudentInfoActivity. On success it shows
 * the detail and reports a successful load. On error it reports a failed load with the message
 * from NetworkErrorUtil.
 */
package com.sybelio.teacher.personal.clazzmanage;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.StudentDetailData;

class StudentInfoLoadCallback implements RequestCallback {

    private final StudentInfoActivity activity;

    StudentInfoLoadCallback(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A response of any other type skips the display, but the load is still reported as a
        // success below.
        if (response instanceof StudentDetailData) {
            StudentDetailData studentDetailData = (StudentDetailData) response;
            this.activity.showStudentInfo(studentDetailData.getStudentDetail());
        }
        this.activity.showLoadResult(true, "");
    }

    @Override
    public void onError(int errorCode, String msg) {
        String errorMessage = NetworkErrorUtil.getErrorMessage(this.activity, errorCode, msg);
        this.activity.showLoadResult(false, errorMessage);
    }
}
