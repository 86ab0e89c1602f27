/*
 * Handles header clicks on the diagnosis detail screen by closing the activity when the header
 * reports index 0. Every other index is ignored.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class DiagnosisHeaderBackListener implements
        TeacherCommonHeaderView.HeaderClickListener {
    private final PrimaryTeacherHomeworkDiagnosisDetailActivity activity;

    DiagnosisHeaderBackListener(
            final PrimaryTeacherHomeworkDiagnosisDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int which) {
        // 0 is the left (back) button
        if (which == 0) {
            activity.finish();
        }
    }

}
