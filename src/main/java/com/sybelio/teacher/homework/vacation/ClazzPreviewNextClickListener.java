package com.sybelio.teacher.homework.vacation;

import android.view.View;

/**
 * Opens the book choice, and does nothing while the presenter is null.
 */
class ClazzPreviewNextClickListener implements View.OnClickListener {

    final TeacherVacationHomeworkClazzPreviewActivity activity;

    ClazzPreviewNextClickListener(TeacherVacationHomeworkClazzPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.presenter != null) {
            activity.presenter.openBookSetting();
        }
    }
}
