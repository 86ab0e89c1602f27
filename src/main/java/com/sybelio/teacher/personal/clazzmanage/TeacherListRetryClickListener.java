/*
 * Retry handler for TeacherListAddOrTransforActivity that switches the error view to its loading
 * state and then asks the presenter to load the teacher list again.
 */
package com.sybelio.teacher.personal.clazzmanage;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class TeacherListRetryClickListener implements View.OnClickListener {

    private final TeacherListAddOrTransforActivity activity;

    TeacherListRetryClickListener(TeacherListAddOrTransforActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        this.activity.presenter.loadTeachers();
    }
}
