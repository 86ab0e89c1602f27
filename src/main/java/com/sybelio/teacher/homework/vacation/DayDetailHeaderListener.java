/*
 * Header handler for the day detail page: only the left button id finishes the activity, and the
 * right button and any other id are ignored. Nothing is sent to the presenter from the header.
 */
package com.sybelio.teacher.homework.vacation;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

/**
 * Back closes the day detail page.
 */
class DayDetailHeaderListener implements TeacherCommonHeaderView.OnHeaderClickListener {

    final TeacherVacationHomeworkDayDetailActivity activity;

    DayDetailHeaderListener(TeacherVacationHomeworkDayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderButtonClick(int buttonId) {
        if (buttonId == TeacherCommonHeaderView.CLICK_LEFT) {
            activity.finish();
        }
    }
}
