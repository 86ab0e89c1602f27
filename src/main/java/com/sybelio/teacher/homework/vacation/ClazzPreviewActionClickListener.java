package com.sybelio.teacher.homework.vacation;

import android.view.View;

/**
 * Forwards the action button click to the presenter.
 */
class ClazzPreviewActionClickListener implements View.OnClickListener {

    final TeacherVacationHomeworkClazzPreviewActivity activity;

    ClazzPreviewActionClickListener(TeacherVacationHomeworkClazzPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.onActionClick();
    }
}
