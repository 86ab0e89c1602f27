/*
 * Handles the result of the check request that PaperDetailPresenterImpl.checkHomework starts. A
 * statistics event is logged in both outcomes before the view check, so it is recorded even after
 * the view has detached. If the server reports success, the view switches to the checked state,
 * events 1021 and 1065 are dispatched and the share report opens. Any other result shows the
 * server's message.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.presenter;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkCheckResultInfo;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkDetailSource;
import com.sybelio.utils.StringUtils;

class CheckCallback implements HomeworkDetailSource.CheckResultCallback {
    final PaperDetailPresenterImpl presenter;

    CheckCallback(PaperDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PrimaryTeacherHomeworkCheckResultInfo data) {
        StatisticsHelper.logWithArgs("m_wZiG7ZB0", "check_job_success");
        // A null view means the screen has detached, so every UI step is skipped.
        if (presenter.view != null) {
            presenter.view.setLoadingDialogVisible(false);

            PrimaryTeacherHomeworkCheckResultInfo result = data;
            if (StringUtils.isSame(result.result, "success")) {
                presenter.view.showCheckedActions();
                // The flags are (showAdjust = false, checked = true): after checking, the adjust
                // control is hidden.
                presenter.view.showCheckState(false, true);
                presenter.view.showToast(presenter.context.getString(R.string.primary_teacher_homework_check_ok));
                EventCenter.dispatch(new EventCenter.Event(1021));
                // DetailPresenterImpl listens for 1065 and reloads its detail when it has a
                // homework id.
                EventCenter.dispatch(new EventCenter.Event(1065));
                // notifyCheckResult ignores a null view and swallows errors from the view.
                presenter.notifyCheckResult(result.homework_share_url, "reportcheck");
            } else {
                presenter.view.showToast(result.message);
            }
        }
    }

    @Override
    public void onError(int code, String r) {
        StatisticsHelper.logWithArgs("m_wZiG7ZB0", "check_job_failure", r);
        if (presenter.view != null) {
            presenter.view.setLoadingDialogVisible(false);
            presenter.view.showToast(presenter.context.getString(R.string.primary_teacher_homework_check_error));
        }
    }

}
