/*
 * Retry handler for StudentInfoActivity that puts the error view into its loading state and then
 * asks the activity to request the student detail again.
 */
package com.sybelio.teacher.personal.clazzmanage;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class StudentInfoRetryClickListener implements View.OnClickListener {

    private final StudentInfoActivity activity;

    StudentInfoRetryClickListener(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The state is set before the request, so loading shows while the reply is awaited.
        this.activity.errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        this.activity.loadStudentInfo();
    }
}
