/*
 * Handles the response to the class-list request made by ClazzReportPresenter. On success it
 * stores the class info on the presenter and hands its class list to the view; on error it
 * replaces the loading state with an error panel that shows the server message.
 */
package com.sybelio.teacher.homework.practicetest.paperflow;

import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TestPracticeReportClazzResponse;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.network.request.BaseResponse;

class ClazzInfoCallback implements RequestCallback {
    final ClazzReportPresenter presenter;

    ClazzInfoCallback(ClazzReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A null response leaves the loading indicator showing, because hideLoading runs only
        // inside this branch.
        if (response != null) {
            this.presenter.view.hideLoading();
            this.presenter.clazzInfo = ((TestPracticeReportClazzResponse) response).getClazzInfo();
            this.presenter.view.showClazzList(this.presenter.clazzInfo.clazz_list);
        }
    }

    @Override
    public void onError(int code, String message) {
        this.presenter.view.hideLoading();
        this.presenter.view.showError(ErrorInfoState.ERROR, -1, message);
    }
}
