/*
 * Handles the reply to marking a homework checked. Both paths log an analytics event first and
 * return early if the presenter has no view. Otherwise they hide the loading dialog, then either
 * switch the page to its checked state or show a message.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.presenter;

import com.sybelio.app.EventCenter;
import com.sybelio.multidex.library.util.StringCompare;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkCheckResultInfo;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkDetailSource;

class CheckHomeworkCallback implements HomeworkDetailSource.CheckResultCallback {
    final HomeworkDetailPresenter presenter;

    CheckHomeworkCallback(HomeworkDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PrimaryTeacherHomeworkCheckResultInfo info) {
        StatisticsHelper.logWithArgs("m_wZiG7ZB0", "check_job_success");

        if (presenter.view == null) {
            return;
        }
        presenter.view.setLoadingDialogVisible(false);
        // Only a result of "success" leads here. showCheckState takes showAdjust then checked, so
        // the adjust entry turns off and checked turns on. Two events are posted, and the share
        // report opens with homework_share_url and the label reportcheck.
        if (StringCompare.isEqual(info.result, "success")) {
            presenter.view.showCheckedActions();
            presenter.view.showCheckState(false,  true);
            presenter.view.showToastMessage(presenter.context.getString(R.string.primary_teacher_homework_check_ok));
            EventCenter.post(new EventCenter.Event(1021));
            EventCenter.post(new EventCenter.Event(1065));
            presenter.notifyCheckResult(info.homework_share_url, "reportcheck");
        } else {
            presenter.view.showToastMessage(info.message);
        }
    }

    @Override
    public void onError(int code, String error) {
        StatisticsHelper.logWithArgs("m_wZiG7ZB0",
                "check_job_failure", error);
        if (presenter.view == null) {
            return;
        }
        presenter.view.setLoadingDialogVisible(false);
        // Shows a fixed error string; the server's error text reaches only the analytics log.
        presenter.view.showToastMessage(presenter.context.getString(R.string.primary_teacher_homework_check_error));
    }
}
