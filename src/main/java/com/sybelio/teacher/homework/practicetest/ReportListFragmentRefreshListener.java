package com.sybelio.teacher.homework.practicetest;

import com.sybelio.library.dialog.AlertDialogFactory.OnButtonClickListener;

/**
 * Dialog callback that tells the fragment's presenter the report was cleared; the presenter must
 * already exist.
 */
class ReportListFragmentRefreshListener implements OnButtonClickListener {
    final PrimaryTeacherReportListFragment fragment;

    ReportListFragmentRefreshListener(PrimaryTeacherReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        this.fragment.presenter.onReportCleared();
    }
}
