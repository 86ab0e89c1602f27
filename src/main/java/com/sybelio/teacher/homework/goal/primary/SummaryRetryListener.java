/*
 * Retry click handler that puts the held activity's error view into its loading state, then asks
 * that activity's presenter to refresh.
 */
package com.sybelio.teacher.homework.goal.primary;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class SummaryRetryListener implements View.OnClickListener {
    final PrimaryTeacherClazzGoalSummaryActivity activity;

    SummaryRetryListener(PrimaryTeacherClazzGoalSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        // With a null presenter, the view stays in the loading state and no refresh is requested.
        if (activity.presenter != null) {
            activity.presenter.refresh();
        }
    }
}
