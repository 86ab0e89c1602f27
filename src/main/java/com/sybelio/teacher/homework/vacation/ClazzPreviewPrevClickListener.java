package com.sybelio.teacher.homework.vacation;

import android.view.View;

/**
 * Opens the confirm screen, and does nothing while the presenter is null.
 */
class ClazzPreviewPrevClickListener implements View.OnClickListener {

    final TeacherVacationHomeworkClazzPreviewActivity activity;

    ClazzPreviewPrevClickListener(TeacherVacationHomeworkClazzPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.presenter != null) {
            activity.presenter.openConfirm();
        }
    }
}
