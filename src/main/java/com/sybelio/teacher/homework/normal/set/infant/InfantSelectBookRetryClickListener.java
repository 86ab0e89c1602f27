/*
 * Retry button handler that switches the error view to its loading state and reloads the books for
 * the activity's current class level and term type.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class InfantSelectBookRetryClickListener implements View.OnClickListener {
    final InfantTeacherSelectBookActivity activity;

    InfantSelectBookRetryClickListener(InfantTeacherSelectBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        activity.loadBooks(activity.clazzLevel, activity.termType);
    }
}
