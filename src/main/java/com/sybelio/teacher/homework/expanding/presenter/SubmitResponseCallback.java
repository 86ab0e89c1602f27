/*
 * Handles the publish reply for HomeworkConfirmPresenterImpl. Both paths do nothing when the
 * presenter has no view; otherwise they hide the loading, then either show a success dialog whose
 * buttons open the report (ViewReportListener) or go back home (BackHomeListener), or toast the
 * error.
 */
package com.sybelio.teacher.homework.expanding.presenter;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;

class SubmitResponseCallback implements RequestCallback {
    final HomeworkConfirmPresenterImpl presenter;

    SubmitResponseCallback(HomeworkConfirmPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (presenter.view == null) {
            return;
        }
        presenter.view.hideLoading();
        presenter.view.showResultDialog("布置作业成功啦~", -1, "查看报告", "返回首页", new ViewReportListener(this),
                new BackHomeListener(this));
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (presenter.view == null) {
            return;
        }
        presenter.view.hideLoading();
        presenter.view.showToast(errorMessage);
    }
}
