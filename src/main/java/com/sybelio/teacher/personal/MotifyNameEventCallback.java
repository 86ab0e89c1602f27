package com.sybelio.teacher.personal;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.CustomToast;

/**
 * Result of a student's name change in a group. Success posts event 1005 so the student and
 * class screens reload, then closes the editor.
 */
class MotifyNameEventCallback implements RequestCallback {

    final TeacherMotifyNameActivity activity;
    final String name;

    MotifyNameEventCallback(TeacherMotifyNameActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        CustomToast.showToast("修改成功").show();
        EventCenter.post(new EventCenter.Event(1005, name));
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
