/*
 * Switches the workbook tab's error view to loading, then reloads either the workbook or its
 * chapters. Which one depends on a flag fixed when the listener is created.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

/**
 * Tapping the error view of the workbook tab loads again what failed: the teacher's workbook when
 * reloadWorkbook is set, else the chosen workbook's chapters.
 */
class LoadRetryListener implements View.OnClickListener {
    final JuniorTeacherSetHomeWorkbookDetailFragment fragment;
    final boolean reloadWorkbook;

    LoadRetryListener(JuniorTeacherSetHomeWorkbookDetailFragment fragment, boolean reloadWorkbook) {
        this.fragment = fragment;
        this.reloadWorkbook = reloadWorkbook;
    }

    @Override
    public void onClick(View v) {
        // Set before the reload, so the view shows progress while the request runs.
        fragment.errorView.setState(TeacherCustomErrorInfoView.ErrorState.LOADING);
        if (reloadWorkbook) {
            fragment.loadWorkbook();
        } else {
            fragment.loadChapters();
        }
    }
}
