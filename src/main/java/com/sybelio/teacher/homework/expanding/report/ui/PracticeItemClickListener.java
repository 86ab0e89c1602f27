/*
 * Turns a tap on the report list into a practice index and asks the activity's presenter to open
 * that video.
 */
package com.sybelio.teacher.homework.expanding.report.ui;

import android.view.View;
import android.widget.AdapterView;

class PracticeItemClickListener implements AdapterView.OnItemClickListener {
    final TeacherExpandingReportActivity activity;

    PracticeItemClickListener(TeacherExpandingReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count the header rows too; with one header, position 1 gives index 0.
        int index = position - activity.reportList.getHeaderViewsCount();
        activity.presenter.openVideo(index);
    }
}
