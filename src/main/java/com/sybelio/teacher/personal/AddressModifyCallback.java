package com.sybelio.teacher.personal;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.data.TeacherInfoManager;
import com.sybelio.teacher.view.CustomToast;

/**
 * Result of the shipping address submit. Success reloads the cached teacher info, posts event
 * 1017 for the screens that show it and closes the form.
 */
class AddressModifyCallback implements RequestCallback {

    final TeacherAddrActivity activity;

    AddressModifyCallback(TeacherAddrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        CustomToast.showToast("地址保存成功").show();
        TeacherInfoManager.getInstance().loadTeacherInfo(activity, null);
        EventCenter.post(new EventCenter.Event(1017));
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
