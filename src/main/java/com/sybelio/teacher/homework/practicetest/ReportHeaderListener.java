/*
 * Header click handler for the report list: button id 0 finishes the activity, and any other id
 * calls presenter.toggleModify on it.
 */
package com.sybelio.teacher.homework.practicetest;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class ReportHeaderListener implements TeacherCommonHeaderView.HeaderClickListener {
    final PrimaryTeacherReportListActivity activity;

    ReportHeaderListener(PrimaryTeacherReportListActivity activity) {
        this.activity = activity;
    }

    @Override public void onHeaderClick(final int buttonId) {
        if (buttonId == 0) {
            activity.finish();
        } else {
            activity.presenter.toggleModify();
        }
    }
}
