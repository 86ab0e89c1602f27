/*
 * Retry handler for the class manage screen whose click starts a new class list load; the
 * presenter must implement ClassManageContract.Presenter, or the cast throws on click.
 */
package com.sybelio.teacher.personal.clazzmanage;

import android.view.View;

import com.sybelio.teacher.personal.clazzmanage.contract.ClassManageContract;

/**
 * A click reloads the class list by casting the activity's presenter to the contract type.
 */
class ClassListRetryClickListener implements View.OnClickListener {

    private final TeacherClassManageActivity activity;

    ClassListRetryClickListener(TeacherClassManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((ClassManageContract.Presenter) this.activity.presenter).loadClasses();
    }
}
