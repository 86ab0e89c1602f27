/*
 * Ends a code request on the password screen: after the base class has closed the loading dialog
 * and shown the toast, success starts the countdown with the screen's own COUNTDOWN_SECONDS.
 */
package com.sybelio.teacher.personal;

import com.sybelio.network.request.BaseResponse;

/**
 * Result of the verification code request on the password screen. Success starts the 60 second
 * countdown on the code button.
 */
class PwdSendCodeCallback extends LoadingDialogCallback<TeacherMotifyPwdActivity> {

    PwdSendCodeCallback(TeacherMotifyPwdActivity activity) {
        super(activity, activity.loadingDialog, "验证码已发送");
    }

    @Override
    void onDone(BaseResponse response) {
        activity.startCountdown(TeacherMotifyPwdActivity.COUNTDOWN_SECONDS);
    }
}
