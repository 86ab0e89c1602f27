/*
 * Retries loading on the diagnosis detail screen: a click asks the activity's presenter to load
 * its data again.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.view.View;

import com.sybelio.teacher.homework.normal.check.primary.contract.HabitDetailContract;

class DiagnosisRetryClickListener implements View.OnClickListener {
    private final PrimaryTeacherHomeworkDiagnosisDetailActivity activity;

    DiagnosisRetryClickListener(
            final PrimaryTeacherHomeworkDiagnosisDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity's presenter must be a HabitDetailContract.HabitDetailPresenter. Any other
     * presenter type makes this cast throw a ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((HabitDetailContract.HabitDetailPresenter) activity.presenter).loadData();
    }

}
