package com.sybelio.teacher.personal;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.CustomToast;

/**
 * Result of the head icon upload. Success posts event 1015 so the personal screens reload the
 * teacher info with the new avatar, then closes the picker.
 */
class HeadIconUploadCallback implements RequestCallback {

    final TeacherHeadIconSettingActivity activity;

    HeadIconUploadCallback(TeacherHeadIconSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        CustomToast.showToast("头像上传成功").show();
        EventCenter.post(new EventCenter.Event(1015, activity.cropPath));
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
