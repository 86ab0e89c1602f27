package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.HomeworkSetResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.CustomToast;

class SaveHomeworkRequestCallback implements RequestCallback {

    final PrimarySaveHomeworkActivity activity;

    SaveHomeworkRequestCallback(PrimarySaveHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response instanceof HomeworkSetResponse) {
            activity.loadingDialog.dismiss();
            activity.homeworkSet = ((HomeworkSetResponse) response).getHomeworkSet();
            // Max and duration limits are stored before updateBeanCount is called with the server
            // default.
            activity.maxBeanCount = activity.homeworkSet.getMax();
            activity.maxDurationMinutes = activity.homeworkSet.max_duration_minutes;
            activity.updateBeanCount(activity.homeworkSet.getDefault());
        }

    }

    @Override
    public void onError(int code, String message) {
        activity.loadingDialog.dismiss();
        CustomToast.showToast("获取学豆失败：" + message).show();
        // On failure the bean controls are disabled, so the count cannot be edited without server
        // limits.
        activity.beanSettingView.setEnabled(false);
        activity.decreaseButton.setEnabled(false);
        activity.increaseButton.setEnabled(false);
    }
}
