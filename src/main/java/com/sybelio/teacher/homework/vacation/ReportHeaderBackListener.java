/*
 * Closes the student report page on a header click; the position is ignored, so any header button,
 * not only back, finishes the activity.
 */
package com.sybelio.teacher.homework.vacation;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class ReportHeaderBackListener implements TeacherCommonHeaderView.HeaderClickListener {

    final TeacherVacationHomeworkStudentReportActivity activity;

    ReportHeaderBackListener(TeacherVacationHomeworkStudentReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int position) {
        activity.finish();
    }
}
