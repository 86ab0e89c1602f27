/*
 * Click handler for the bottom bar that calls openConfirm, which copies this page's intent extras,
 * minus the day elements, into the confirm screen.
 */
package com.sybelio.teacher.homework.vacation;

import android.view.View;

/**
 * The bottom bar opens the assign (confirm) screen.
 */
class DayDetailSetClickListener implements View.OnClickListener {

    final TeacherVacationHomeworkDayDetailActivity activity;

    DayDetailSetClickListener(TeacherVacationHomeworkDayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.openConfirm();
    }
}
