/*
 * Ends a password change request: on success the shared base shows the toast and this callback
 * closes the password screen; errors leave the screen open.
 */
package com.sybelio.teacher.personal;

import com.sybelio.network.request.BaseResponse;

/**
 * Result of the password change. Success closes the screen; an error keeps the form for another
 * try.
 */
class PwdChangeCallback extends LoadingDialogCallback<TeacherMotifyPwdActivity> {

    PwdChangeCallback(TeacherMotifyPwdActivity activity) {
        super(activity, activity.loadingDialog, "密码修改成功");
    }

    @Override
    void onDone(BaseResponse response) {
        activity.finish();
    }
}
