/*
 * Header click handler for the class report: only the left and right button ids are acted on, and
 * any other id is ignored. The right button calls the activity's presenter without a null check,
 * so the presenter must exist before the header is clickable.
 */
package com.sybelio.teacher.homework.vacation;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

/**
 * Back closes the class report; the right button ("删除") deletes the class's vacation homework.
 */
class ClazzReportHeaderListener implements TeacherCommonHeaderView.OnHeaderClickListener {

    final TeacherVacationHomeworkClazzReportActivity activity;

    ClazzReportHeaderListener(TeacherVacationHomeworkClazzReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderButtonClick(int buttonId) {
        if (buttonId == TeacherCommonHeaderView.CLICK_LEFT) {
            activity.finish();
        } else if (buttonId == TeacherCommonHeaderView.CLICK_RIGHT) {
            activity.presenter.deleteHomework();
        }
    }
}
