/*
 * Retry click handler for the set basic practice page: it switches the page's error view to
 * loading and has the presenter request the review content again.
 */
package com.sybelio.teacher.homework.termfinal;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

/**设置计划页面重试按钮**/
class SetBasicRetryListener implements View.OnClickListener {
    final TeacherTermReviewSetBasicPracticeActivity activity;

    SetBasicRetryListener(TeacherTermReviewSetBasicPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        activity.presenter.requestContent();
    }
}
