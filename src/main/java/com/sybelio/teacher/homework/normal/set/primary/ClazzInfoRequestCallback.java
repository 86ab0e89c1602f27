/*
 * Handles the reply to the class-info request for PrimarySaveSimilarHomeworkActivity and writes
 * the result straight into the activity's fields. A matching response dismisses the loading
 * dialog, replaces clazzInfos and refreshes the adapter; an error dismisses the dialog and shows a
 * toast carrying the server message.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SimilarHomeworkListResponse;
import com.sybelio.teacher.view.CustomToast;

class ClazzInfoRequestCallback implements RequestCallback {

    final PrimarySaveSimilarHomeworkActivity activity;

    ClazzInfoRequestCallback(PrimarySaveSimilarHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Any other response type leaves the loading dialog showing and the list unchanged.
        if (response instanceof SimilarHomeworkListResponse) {
            activity.loadingDialog.dismiss();
            activity.clazzInfos = ((SimilarHomeworkListResponse) response).getClazzList();
            activity.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onError(int code, String message) {
        activity.loadingDialog.dismiss();
        CustomToast.showToast("获取班级信息失败：" + message).show();
    }
}
