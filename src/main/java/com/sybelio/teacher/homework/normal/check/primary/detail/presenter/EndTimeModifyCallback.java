/*
 * Applies the reply to a deadline change. On success it shows a toast, posts event 1021, writes
 * the requested time into the cached homework info and redraws the deadline title; otherwise it
 * only shows a message. The requested value is stored at construction, so the callback itself
 * carries what the server was asked to set.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.presenter;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkDetailSource;
import com.sybelio.teacher.module.util.DateUtils;

import java.util.Date;

class EndTimeModifyCallback implements HomeworkDetailSource.ModifyTimeCallback {
    final HomeworkDetailPresenter presenter;
    final long endTime;

    EndTimeModifyCallback(HomeworkDetailPresenter presenter, long endTime) {
        this.presenter = presenter;
        this.endTime = endTime;
    }

    @Override
    public void onResult(String result) {
        if (presenter.view == null) {
            return;
        }
        // Any result other than exactly "success", null included, takes the failure branch and
        // returns before the cache is touched.
        if ("success".equals(result)) {
            presenter.view.showToastMessage(presenter.context.getString(R.string.homework_dead_time_modify));
            EventCenter.post(new EventCenter.Event(1021));
        } else {
            presenter.view.showToastMessage(presenter.context.getString(R.string.homework_dead_time_modify_failed));
            return;
        }
        // The cached endTime is overwritten with the requested time on success only, and the
        // deadline toast is rebuilt from it.
        try {
            PrimaryTeacherHomeworkInfo info = presenter.dataManager.getHomeworkInfo();
            // endTime here is still the field, because the local of the same name declared next is
            // not yet in scope. After that declaration, endTime means the short-format string. If
            // a later step throws, the catch leaves the cache holding the new time while the title
            // keeps its old text.
            info.endTime =  DateUtils.formatMillis(endTime, DateUtils.DATE_TIME_FORMAT);
            String endTime = DateUtils.convertDateFormat(info.endTime, DateUtils.DATE_TIME_FORMAT,
                    DateUtils.SHORT_DATE_TIME_FORMAT);
            Date homeworkEndTime = new Date(DateUtils.parseToMillis(info.endTime,
                    DateUtils.DATE_TIME_FORMAT));
            String deadLine = String.format(
                    presenter.context.getResources().getString(R.string.homework_dead_time), endTime, DateUtils.getWeekday(homeworkEndTime));
            presenter.view.showDeadlineTitle(deadLine);
        } catch (Exception e) {

        }
    }

    @Override
    public void onError(int code, String error) {
        if (presenter.view == null) {
            return;
        }
        // Shows the server's message as is, while a non-success result gets a fixed string.
        presenter.view.showToastMessage(error);
    }

    @Override
    public void onShowCheck(boolean showCheck) {
        if (presenter.view == null) {
            return;
        }
        // The showCheck flag is passed straight through, so the adjust entry is visible while
        // showCheck is true.
        presenter.view.setCheckEnabled(showCheck);
    }
}
