/*
 * Click handler on the error view that restarts the student load and puts the error view back into
 * its loading state while the request is pending.
 */
package com.sybelio.teacher.homework.normal.check.primary.correct;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class RetryClickListener implements View.OnClickListener {

    final PrimaryTeacherUrgeCorrectActivity activity;

    RetryClickListener(PrimaryTeacherUrgeCorrectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.loadStudents();
        activity.errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
    }
}
