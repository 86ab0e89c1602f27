/*
 * Confirm-button callback of the report list dialog. It carries no position of its own and hands
 * the deletion to the fragment presenter's deleteReport.
 */
package com.sybelio.teacher.homework.practicetest;

import com.sybelio.library.dialog.AlertDialogFactory.OnButtonClickListener;

/**
 * Dialog callback that deletes the report at the presenter's saved position; the presenter must
 * already exist.
 */
class ReportListFragmentDeleteListener implements OnButtonClickListener {
    final PrimaryTeacherReportListFragment fragment;

    ReportListFragmentDeleteListener(PrimaryTeacherReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        // presenter is looked up on each click, so a presenter set after this listener was built
        // is still the one used.
        this.fragment.presenter.deleteReport();
    }
}
