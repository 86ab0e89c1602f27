/*
 * Click handler for the error notice. It calls loadData again, which rebuilds the adapter from the
 * day plan already read from the intent.
 */
package com.sybelio.teacher.homework.vacation;

import android.view.View;

/**
 * A tap on the notice builds the day's list again.
 */
class DayDetailErrorClickListener implements View.OnClickListener {

    final TeacherVacationHomeworkDayDetailActivity activity;

    DayDetailErrorClickListener(TeacherVacationHomeworkDayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.loadData();
    }
}
