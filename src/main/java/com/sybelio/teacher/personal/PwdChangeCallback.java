package com.sybelio.teacher.personal;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.CustomToast;

/**
 * Result of the password change. Success closes the screen; an error keeps the form for another
 * try.
 */
class PwdChangeCallback implements RequestCallback {

    final TeacherMotifyPwdActivity activity;

    PwdChangeCallback(TeacherMotifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        CustomToast.showToast("密码修改成功").show();
        activity.finish();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        CustomToast.showToast(NetworkErrorUtil.getErrorMessage(activity, errorCode, errorMsg)).show();
    }
}
