/*
 * Retry click handler for the practice list activity: it switches the error view to its loading
 * state, then has the practice presenter load the content again.
 */
package com.sybelio.teacher.homework.termfinal;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

/**练习列表Activity的重试**/
class PracticeListRetryListener implements View.OnClickListener {
    final TeacherTermReviewPracticeListActivity activity;

    PracticeListRetryListener(TeacherTermReviewPracticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.errorInfoView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        activity.practicePresenter.loadContent();
    }
}
