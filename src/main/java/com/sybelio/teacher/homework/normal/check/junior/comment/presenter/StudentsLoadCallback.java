/*
 * Handles the answer to the students request. A response carrying a check result is grouped by
 * groupByScore and shown, then the view's select-all and OK buttons are reset to match the fresh,
 * empty selection. Errors hide the loading indicator and show the server's message.
 */
package com.sybelio.teacher.homework.normal.check.junior.comment.presenter;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.CheckResultByStudentData;
import com.sybelio.teacher.api.RequestCallback;

/**
 * The homework's results by student: shown as score groups, with nobody picked.
 */
class StudentsLoadCallback implements RequestCallback {
    final SelectStudentPresenterImpl presenter;

    StudentsLoadCallback(SelectStudentPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A detached presenter gets nothing, not even hideLoading.
        if (presenter.view == null) {
            return;
        }
        presenter.view.hideLoading();
        // Any other response only hides the loading indicator, and the list already shown stays.
        if (response instanceof CheckResultByStudentData && ((CheckResultByStudentData) response).getCheckResult() != null) {
            presenter.view.showStudents(SelectStudentPresenterImpl.groupByScore(
                    ((CheckResultByStudentData) response).getCheckResult().getRanks()));
            presenter.view.resetSelectAllButton();
            presenter.view.updateOkButton();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.showToast(errorMsg);
        }
    }
}
