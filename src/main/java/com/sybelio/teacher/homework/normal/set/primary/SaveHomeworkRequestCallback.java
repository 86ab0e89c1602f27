/*
 * Handles the reply that supplies award limits for PrimarySaveHomeworkActivity. Success stores the
 * maximum awards and the maximum homework duration, then applies the server default through
 * updateAwards. Failure dismisses the loading dialog, shows a toast, and disables the award text
 * and the minus and plus controls, so the count cannot be changed without known limits.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.HomeworkSetResponse;
import com.sybelio.teacher.bean.HomeworkSetBeans;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.CustomToast;

class SaveHomeworkRequestCallback implements RequestCallback {

    final PrimarySaveHomeworkActivity activity;

    SaveHomeworkRequestCallback(PrimarySaveHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Any other response type leaves the loading dialog showing and the limits unchanged.
        if (response instanceof HomeworkSetResponse) {
            activity.loadingDialog.dismiss();
            HomeworkSetBeans homeworkSet = ((HomeworkSetResponse) response).getHomeworkSet();
            // Max and duration limits are stored before updateAwards is called with the server
            // default.
            activity.maxAwards = homeworkSet.getMax();
            activity.maxHomeworkTime = homeworkSet.max_duration_minutes;
            activity.updateAwards(homeworkSet.getDefault());
        }

    }

    @Override
    public void onError(int code, String message) {
        activity.loadingDialog.dismiss();
        CustomToast.showToast("获取学豆失败：" + message).show();
        // These views stay disabled for the rest of the activity's life, because this class never
        // re-enables them.
        activity.beansControlText.setEnabled(false);
        activity.awardsMinusView.setEnabled(false);
        activity.awardsAddView.setEnabled(false);
    }
}
