/*
 * Switches the error view to its loading state first, so the view changes at once, and then asks
 * the activity to load the chapters again.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

/**
 * Tapping the error view of the workbook chapter picker loads the chapters again.
 */
class ChapterRetryListener implements View.OnClickListener {
    final JuniorTeacherSetWorkbookChapterActivity activity;

    ChapterRetryListener(JuniorTeacherSetWorkbookChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorView.setState(TeacherCustomErrorInfoView.ErrorState.LOADING);
        activity.loadChapters();
    }
}
