/*
 * Retry handler for the picker's error view. It switches the view to its loading state and starts
 * again from loadGrades, rather than reloading only the list.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

/**
 * Tapping the error view of the workbook picker loads the workbook list again.
 */
class WorkbookRetryListener implements View.OnClickListener {
    final JuniorTeacherSetWorkbookActivity activity;

    WorkbookRetryListener(JuniorTeacherSetWorkbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorView.setState(TeacherCustomErrorInfoView.ErrorState.LOADING);
        activity.loadGrades();
    }
}
