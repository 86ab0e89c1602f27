/*
 * Retry button with the same steps as reload: the error view shows LOADING before the presenter's
 * loadData runs.
 */
package com.sybelio.teacher.register;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class CreateClassRetryClickListener implements View.OnClickListener {

    final TeacherCreateClassActivity activity;

    CreateClassRetryClickListener(TeacherCreateClassActivity teachercreateclassactivity) {
        activity = teachercreateclassactivity;
    }

    @Override
    public void onClick(View view) {
        activity.errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        ((CreateClassContract.CreateClassPresenter) activity.presenter).loadData();
    }

}
