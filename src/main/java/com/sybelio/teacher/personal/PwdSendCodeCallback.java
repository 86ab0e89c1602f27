package com.sybelio.teacher.personal;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.CustomToast;

/**
 * Result of the verification code request on the password screen. Success starts the 60 second
 * countdown on the code button.
 */
class PwdSendCodeCallback implements RequestCallback {

    final TeacherMotifyPwdActivity activity;

    PwdSendCodeCallback(TeacherMotifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        CustomToast.showToast("验证码已发送").show();
        activity.startCountdown(TeacherMotifyPwdActivity.COUNTDOWN_SECONDS);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        CustomToast.showToast(NetworkErrorUtil.getErrorMessage(activity, errorCode, errorMsg)).show();
    }
}
