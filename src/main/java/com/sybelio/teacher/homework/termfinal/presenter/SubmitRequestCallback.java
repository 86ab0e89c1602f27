/*
 * Handles the result of BasicAssignPresenter.submitAssignment. Both outcomes close the loading
 * dialog. Success shows a message and a confirm dialog whose listener closes the screen; failure
 * shows the server's message.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;

/**
 * 提交结果处理器
 * @see BasicAssignPresenter
 */
class SubmitRequestCallback implements RequestListener {

    final BasicAssignPresenter presenter;

    SubmitRequestCallback(BasicAssignPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 响应成功
     */
    @Override
    public void onSuccess(ApiEndpoint requester) {
        // Nothing is shown if the presenter's view is gone when the response arrives.
        if (null != presenter.view) {
            presenter.view.hideLoadingDialog();
            presenter.view.showMessage("布置成功");
            presenter.view
                    .showConfirmDialog(presenter.context.getString(R.string.teacher_term_review_set_complete_info), "返回布置", new SubmitDialogConfirmListener(this));
        }
    }

    /**
     * 响应失败
     */
    @Override
    public void onFailure(ApiEndpoint requester, int errorCode, String errorMessage) {
        if (null != presenter.view) {
            presenter.view.hideLoadingDialog();
            presenter.view.showMessage(errorMessage);
        }
    }
}
