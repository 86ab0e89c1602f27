/*
 * Reloads the assign index through the activity's presenter on a tap. The presenter must implement
 * HomeworkSetPresenter, or the cast throws ClassCastException.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.view.View;

import com.sybelio.teacher.homework.normal.set.junior.contract.HomeworkSetContract;

/**
 * Tapping the error view of the set-homework screen loads the assign index again.
 */
class IndexRetryListener implements View.OnClickListener {
    final JuniorTeacherSetHomeworkActivity activity;

    IndexRetryListener(JuniorTeacherSetHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((HomeworkSetContract.HomeworkSetPresenter) activity.presenter).loadIndexInfo();
    }
}
