/*
 * Opens the detail for a tapped row in the student report list, passing the row position to the
 * presenter's openReportDetail.
 */
package com.sybelio.teacher.homework.vacation;

import android.view.View;
import android.widget.AdapterView;

class ReportItemClickListener implements AdapterView.OnItemClickListener {

    final TeacherVacationHomeworkStudentReportActivity activity;

    ReportItemClickListener(TeacherVacationHomeworkStudentReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap before the presenter exists is dropped.
        if (activity.presenter != null) {
            activity.presenter.openReportDetail(position);
        }
    }
}
