/*
 * Handles the reply to a student password change sent from StudentPwdMotifyActivity. On success it
 * logs a statistics event, toasts a confirmation, hides the loading dialog and closes the screen.
 * On failure it hides the dialog and toasts the NetworkErrorUtil message, and the screen stays
 * open.
 */
package com.sybelio.teacher.personal.clazzmanage;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.CustomToast;

class StudentPwdModifyCallback implements RequestCallback {

    private final StudentPwdMotifyActivity activity;

    StudentPwdModifyCallback(StudentPwdMotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        StatisticsHelper.logSimple("class", "update_student_pwd_success");
        CustomToast.showToast("修改成功").show();
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        // The screen closes only on success; the error path below leaves it in place.
        this.activity.finish();
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        String errorMessage = NetworkErrorUtil.getErrorMessage(this.activity, errorCode, msg);
        CustomToast.showToast(errorMessage).show();
    }
}
