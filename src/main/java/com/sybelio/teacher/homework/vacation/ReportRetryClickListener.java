/*
 * Reloads the student report page by calling the presenter's init when the retry view is clicked;
 * the clicked view itself is not inspected.
 */
package com.sybelio.teacher.homework.vacation;

import android.view.View;

class ReportRetryClickListener implements View.OnClickListener {

    final TeacherVacationHomeworkStudentReportActivity activity;

    ReportRetryClickListener(TeacherVacationHomeworkStudentReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.init();
    }
}
