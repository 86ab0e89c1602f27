/*
 * Click handler that reloads the week report by calling loadData on the fragment's presenter.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.view.View;

import com.sybelio.teacher.homework.normal.check.primary.contract.WeekReportContract;

class ReloadClickListener implements View.OnClickListener {

    final PrimaryTeacherHomeworkWeekReportFragment fragment;

    ReloadClickListener(PrimaryTeacherHomeworkWeekReportFragment primaryTeacherHomeworkWeekReportFragment) {
        this.fragment = primaryTeacherHomeworkWeekReportFragment;
    }

    /**
     * The fragment's presenter field is cast here, so it must implement WeekReportPresenter or
     * each click throws.
     */
    @Override
    public void onClick(View v) {
        ((WeekReportContract.WeekReportPresenter) this.fragment.presenter).loadData();
    }
}
