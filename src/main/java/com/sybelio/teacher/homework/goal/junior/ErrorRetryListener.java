/*
 * Holds the summary activity and calls its loadGoalSummary on each click of the view it is set on.
 */
package com.sybelio.teacher.homework.goal.junior;

import android.view.View;

/**
 * Tapping the error view loads the goal summary again.
 */
class ErrorRetryListener implements View.OnClickListener {
    final JuniorTeacherClazzGoalSummaryActivity activity;

    ErrorRetryListener(JuniorTeacherClazzGoalSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadGoalSummary();
    }
}
