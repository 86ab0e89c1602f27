/*
 * Handles the reply to GoalSummaryPresenter's closed-knowledge-point submit. Success clears the
 * refresh flag and reloads the summary; failure sets the flag and shows the server message.
 */
package com.sybelio.teacher.homework.goal.summary;

import android.widget.Toast;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class SummaryRequestCallback implements RequestCallback {
    final GoalSummaryPresenter presenter;

    SummaryRequestCallback(GoalSummaryPresenter goalSummaryPresenter) {
        presenter = goalSummaryPresenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        presenter.refreshKeyPoints = false;
        // init shows loading again and refetches the summary.
        presenter.init();
    }

    @Override
    public void onError(int status, String errorMessage) {
        // SUCCESS clears the loading overlay from submitClosedKnowledgePoints, so the error is shown only
        // as a message.
        presenter.statusView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, -1, "");
        // openKeyPointSettings forwards this flag as the "refresh_key_points" extra.
        presenter.refreshKeyPoints = true;
        if (presenter.view != null) {
            presenter.view.showError(errorMessage, Toast.LENGTH_SHORT);
        }
    }
}
