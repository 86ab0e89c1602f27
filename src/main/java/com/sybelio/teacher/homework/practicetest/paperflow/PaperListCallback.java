/*
 * Receives the paper-list response for PaperSelectPresenter, stores the list on the presenter and
 * asks it to refresh. On failure it shows the error state with a reload button.
 */
package com.sybelio.teacher.homework.practicetest.paperflow;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.PracticeTestPaperListResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class PaperListCallback implements RequestCallback {

    final PaperSelectPresenter presenter;

    PaperListCallback(PaperSelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Both outcomes do nothing while the presenter's view is null, so a response that arrives
        // then touches no UI.
        if (presenter.view == null) {
            return;
        }

        // The error view is switched to its success state to clear any earlier error before the
        // list is drawn.
        presenter.view.showError(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, R.drawable.teacher_exception_image_0, "");
        presenter.view.hideLoading();
        PracticeTestPaperListResponse paperListResponse = (PracticeTestPaperListResponse) response;
        presenter.paperListInfo = paperListResponse.getPaperList();
        presenter.refresh();
    }

    @Override
    public void onError(int errorCode, String message) {
        if (presenter.view == null) {
            return;
        }
        presenter.view.hideLoading();
        presenter.view.showError(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, message);
        presenter.view.showErrorButton(true, "重新加载");
    }

}
