/*
 * Retry handler on the set-book screen's error view: it shows the loading state, then requests
 * books again for the current class level and term type.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class ReloadBookClickListener implements View.OnClickListener {
    final PrimaryTeacherSetBookActivity activity;

    ReloadBookClickListener(PrimaryTeacherSetBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.errorInfoView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        this.activity.requestBooks(this.activity.clazzLevel, this.activity.termType);
    }
}
