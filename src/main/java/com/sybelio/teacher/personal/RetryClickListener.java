/*
 * Retry handler for the user info screen: it puts the activity's error view into the loading
 * state, then reloads user info.
 */
package com.sybelio.teacher.personal;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class RetryClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    RetryClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Switched first so the error view stops showing the failure while user info is reloaded.
        activity.errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        activity.loadUserInfo();
    }
}
