/*
 * Reload button: switches the error view to LOADING first, so feedback shows at once, then asks
 * the presenter to load the data again.
 */
package com.sybelio.teacher.register;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class CreateClassReloadClickListener implements View.OnClickListener {

    final TeacherCreateClassActivity activity;

    CreateClassReloadClickListener(TeacherCreateClassActivity teachercreateclassactivity) {
        activity = teachercreateclassactivity;
    }

    @Override
    public void onClick(View view) {
        activity.errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        ((CreateClassContract.CreateClassPresenter) activity.presenter).loadData();
    }

}
