/*
 * Header handler for the award screen: left finishes the activity and right calls submit, which
 * itself refuses a zero award with a toast, so no check is made here. Other ids are ignored.
 */
package com.sybelio.teacher.homework.vacation;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

/**
 * Back closes the award screen; the right button sends the award.
 */
class SetAwardsHeaderListener implements TeacherCommonHeaderView.OnHeaderClickListener {

    final TeacherVacationHomeworkSetAwardsActivity activity;

    SetAwardsHeaderListener(TeacherVacationHomeworkSetAwardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderButtonClick(int buttonId) {
        if (buttonId == TeacherCommonHeaderView.CLICK_LEFT) {
            activity.finish();
        } else if (buttonId == TeacherCommonHeaderView.CLICK_RIGHT) {
            activity.presenter.submit();
        }
    }
}
