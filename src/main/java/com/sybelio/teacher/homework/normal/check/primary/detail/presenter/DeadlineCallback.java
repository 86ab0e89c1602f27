/*
 * Receives the outcome of the deadline change that PaperDetailPresenterImpl.updateDeadline starts,
 * and keeps the requested deadline in milliseconds. Only a result equal to "success" updates the
 * cached homework endTime and the deadline title. Any other result only shows a failure toast.
 * Errors show the server text as given, and onShowCheck enables or disables the check action.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.presenter;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkDetailSource;
import com.sybelio.teacher.module.util.DateUtils;

import java.util.Date;

class DeadlineCallback implements HomeworkDetailSource.ModifyTimeCallback {
    final PaperDetailPresenterImpl presenter;
    final long deadline;

    DeadlineCallback(PaperDetailPresenterImpl presenter, long deadline) {
        this.presenter = presenter;
        this.deadline = deadline;
    }

    @Override
    public void onResult(String result) {
        if (presenter.view != null) {
            // "success".equals is null-safe, so a null result takes the failure branch.
            if ("success".equals(result)) {
                presenter.view.showToast(presenter.context.getString(R.string.homework_dead_time_modify));
                EventCenter.dispatch(new EventCenter.Event(1021));
            } else {
                presenter.view.showToast(presenter.context.getString(R.string.homework_dead_time_modify_failed));
                return;
            }

            // Runs only on success. The cached endTime becomes the requested
            // deadline, and the label is rebuilt in the same format as showDeadline. Errors here
            // are swallowed.
            try {
                PrimaryTeacherHomeworkInfo homeworkInfo = presenter.repository.getHomeworkInfo();
                String temp = "";
                // Writing the new endTime into the cached info lets a later onAdjustTimeClick open
                // the picker at the new deadline.
                homeworkInfo.endTime = DateUtils.formatMillis(deadline, DateUtils.DATE_TIME_FORMAT);
                String endTime = homeworkInfo.endTime;
                endTime = DateUtils.convertDateFormat(endTime,
                        DateUtils.DATE_TIME_FORMAT, DateUtils.SHORT_DATE_TIME_FORMAT);
                temp = presenter.context.getResources().getString(R.string.homework_dead_time);
                // The weekday comes from parsing the freshly formatted full endTime back to
                // milliseconds.
                temp = String.format(temp, endTime, DateUtils.getWeekday(new Date(DateUtils.parseToMillis(homeworkInfo.endTime, DateUtils.DATE_TIME_FORMAT))));
                presenter.view.showDeadlineTitle(temp);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onError(int code, String r) {
        if (presenter.view != null) {
            // The error code is ignored; the raw message is shown.
            presenter.view.showToast(r);
        }
    }

    @Override
    public void onShowCheck(boolean showCheck) {
        if (presenter.view != null) {
            presenter.view.setCheckEnabled(showCheck);
        }
    }
}
