package com.sybelio.teacher.personal;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.CustomToast;

/**
 * Result of the teacher's own name change. Success posts event 1014 so the personal screens
 * reload the teacher info, then closes the editor.
 */
class MotifyNameCallback implements RequestCallback {

    final TeacherMotifyNameActivity activity;
    final String name;
    private final int eventCode;

    MotifyNameCallback(TeacherMotifyNameActivity activity, String name) {
        this(activity, name, 1014);
    }

    MotifyNameCallback(TeacherMotifyNameActivity activity, String name, int eventCode) {
        this.activity = activity;
        this.name = name;
        this.eventCode = eventCode;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        CustomToast.showToast("修改成功").show();
        EventCenter.post(new EventCenter.Event(eventCode, name));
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
