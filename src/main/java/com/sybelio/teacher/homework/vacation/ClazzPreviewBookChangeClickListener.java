/*
 * Click handler that holds the preview activity and reads its presenter field at click time, so a
 * presenter assigned after the listener was attached is still used.
 */
package com.sybelio.teacher.homework.vacation;

import android.view.View;

/**
 * Opens the book choice, and does nothing while the presenter is null.
 */
class ClazzPreviewBookChangeClickListener implements View.OnClickListener {

    final TeacherVacationHomeworkClazzPreviewActivity activity;

    ClazzPreviewBookChangeClickListener(TeacherVacationHomeworkClazzPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.presenter != null) {
            activity.presenter.openBookSetting();
        }
    }
}
