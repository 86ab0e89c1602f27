/*
 * Retry handler for the class info screen: a tap casts the activity's presenter to the class info
 * contract and runs its init again, so the presenter must implement that contract.
 */
package com.sybelio.teacher.personal.classinfo;

import android.view.View;

import com.sybelio.teacher.personal.classinfo.contract.ClassInfoContract;

/**
 * Attached to the class error view after a failed load. A tap reruns presenter.init().
 */
class ClassInfoRetryClickListener implements View.OnClickListener {

    final TeacherClazzInfoActivity activity;

    ClassInfoRetryClickListener(TeacherClazzInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((ClassInfoContract.ClassInfoPresenter) activity.presenter).init();
    }
}
