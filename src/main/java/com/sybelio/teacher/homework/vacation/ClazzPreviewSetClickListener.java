/*
 * Click handler that looks up the preview activity's presenter on every click instead of keeping
 * its own copy, so it picks up a presenter created later.
 */
package com.sybelio.teacher.homework.vacation;

import android.view.View;

/**
 * Opens the confirm screen, and does nothing while the presenter is null.
 */
class ClazzPreviewSetClickListener implements View.OnClickListener {

    final TeacherVacationHomeworkClazzPreviewActivity activity;

    ClazzPreviewSetClickListener(TeacherVacationHomeworkClazzPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.presenter != null) {
            activity.presenter.openConfirm();
        }
    }
}
