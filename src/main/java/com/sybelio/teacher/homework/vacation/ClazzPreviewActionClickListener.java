package com.sybelio.teacher.homework.vacation;

import android.view.View;

/**
 * Reloads the preview when the error view is tapped.
 */
class ClazzPreviewActionClickListener implements View.OnClickListener {

    final TeacherVacationHomeworkClazzPreviewActivity activity;

    ClazzPreviewActionClickListener(TeacherVacationHomeworkClazzPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.init();
    }
}
