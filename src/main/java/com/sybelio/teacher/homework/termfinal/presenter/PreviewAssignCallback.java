/*
 * Handles the result of saving the assignment from TermReviewBasicPreviewPresenter.assignHomework.
 * On success it hides the loading dialog, shows a short success message and opens a confirm dialog
 * whose button runs SetCompleteDialogCallback. On failure it hides the dialog and shows the
 * returned error text as a message.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;

class PreviewAssignCallback implements RequestListener {

    final TermReviewBasicPreviewPresenter presenter;

    PreviewAssignCallback(TermReviewBasicPreviewPresenter previewPresenter) {
        presenter = previewPresenter;
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        if (presenter.view != null) {
            presenter.view.hideLoadingDialog();
            presenter.view.showMessage("布置成功");
            presenter.view.showConfirmDialog(presenter.context.getString(R.string.teacher_term_review_set_complete_info), "返回布置", new SetCompleteDialogCallback(PreviewAssignCallback.this));
        }
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String errorInfo) {
        if (presenter.view != null) {
            presenter.view.hideLoadingDialog();
            presenter.view.showMessage(errorInfo);
        }
    }
}
