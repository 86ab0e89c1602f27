/*
 * List item handler that passes only the row position to the presenter, which range-checks it and
 * looks the student up in its adapter; the row view and id are not used.
 */
package com.sybelio.teacher.homework.vacation;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped student row opens that student's report.
 */
class StudentItemClickListener implements AdapterView.OnItemClickListener {

    final TeacherVacationHomeworkClazzReportActivity activity;

    StudentItemClickListener(TeacherVacationHomeworkClazzReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.presenter.openStudentReport(position);
    }
}
