/*
 * Asks the basic practice presenter to refresh when the error view is tapped. The presenter must
 * implement JuniorTeacherBasicPracticeContract.Presenter, or the cast throws ClassCastException.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.view.View;

import com.sybelio.teacher.homework.normal.set.junior.contract.JuniorTeacherBasicPracticeContract;

/**
 * Tapping the error view of the basic practice screen loads the practices again.
 */
class PracticeRetryListener implements View.OnClickListener {
    final JuniorTeacherBasicPracticeActivity activity;

    PracticeRetryListener(JuniorTeacherBasicPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((JuniorTeacherBasicPracticeContract.Presenter) activity.presenter).refresh();
    }
}
