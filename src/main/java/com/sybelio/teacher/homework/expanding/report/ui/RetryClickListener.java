/*
 * Retry handler: a tap asks the activity's presenter to load the report again.
 */
package com.sybelio.teacher.homework.expanding.report.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final TeacherExpandingReportActivity activity;

    RetryClickListener(TeacherExpandingReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.load();
    }
}
