/*
 * Handles the feedback-submission reply for PrimaryHomeworkFeedbackActivity. Success shows a
 * confirmation toast, dismisses the loading dialog, closes the activity and logs a statistics
 * event. Failure dismisses the dialog and shows the server message, leaving the activity open so
 * the teacher can submit again.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.CustomToast;

class FeedbackSubmitCallback implements RequestCallback {

    final PrimaryHomeworkFeedbackActivity activity;

    FeedbackSubmitCallback(PrimaryHomeworkFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        CustomToast.showToast("提交成功！").show();
        activity.loadingDialog.dismiss();
        activity.finish();
        StatisticsHelper.logSimple("arrangement", "feedback_submitted_success");
    }

    @Override
    public void onError(int code, String message) {
        activity.loadingDialog.dismiss();
        CustomToast.showToast(message).show();
    }
}
