/*
 * Result callback for the address submit, built on LoadingDialogCallback with the form's
 * loadingDialog and a fixed success text; only onDone is overridden here, and it reaches the form
 * through the activity field.
 */
package com.sybelio.teacher.personal;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.data.TeacherInfoManager;

/**
 * Result of the shipping address submit. Success reloads the cached teacher info, posts event
 * 1017 for the screens that show it and closes the form.
 */
class AddressModifyCallback extends LoadingDialogCallback<TeacherAddrActivity> {

    AddressModifyCallback(TeacherAddrActivity activity) {
        super(activity, activity.loadingDialog, "地址保存成功");
    }

    @Override
    void onDone(BaseResponse response) {
        // The reload gets a null listener, so nothing here waits for it and the form closes at
        // once.
        TeacherInfoManager.getInstance().loadTeacherInfo(activity, null);
        EventCenter.post(new EventCenter.Event(1017));
        activity.finish();
    }
}
