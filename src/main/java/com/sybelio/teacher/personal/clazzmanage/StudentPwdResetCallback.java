/*
 * Handles the reply to a student password reset started from StudentInfoActivity. On success it
 * logs the same statistics event as a password change, toasts a string resource and hides the
 * loading dialog. Unlike the delete callback it does not finish the activity, so the student
 * detail stays on screen. On failure it hides the dialog and toasts the NetworkErrorUtil message.
 */
package com.sybelio.teacher.personal.clazzmanage;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.CustomToast;

class StudentPwdResetCallback implements RequestCallback {

    private final StudentInfoActivity activity;

    StudentPwdResetCallback(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        StatisticsHelper.logSimple("class", "update_student_pwd_success");
        CustomToast.showResToast(R.string.teacher_reset_student_success).show();
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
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
