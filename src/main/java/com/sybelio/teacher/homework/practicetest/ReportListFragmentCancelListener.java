/*
 * Cancel-button callback of the report list dialog, which forwards the tap to the fragment
 * presenter's onDeleteCancelled.
 */
package com.sybelio.teacher.homework.practicetest;

import com.sybelio.library.dialog.AlertDialogFactory.OnButtonClickListener;

/**
 * Dialog callback that tells the fragment's presenter the report was cleared; the presenter must
 * already exist.
 */
class ReportListFragmentCancelListener implements OnButtonClickListener {
    /**
     * Held so that the presenter field is read when the button is pressed, not when the listener
     * is built.
     */
    final PrimaryTeacherReportListFragment fragment;

    ReportListFragmentCancelListener(PrimaryTeacherReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        this.fragment.presenter.onDeleteCancelled();
    }
}
