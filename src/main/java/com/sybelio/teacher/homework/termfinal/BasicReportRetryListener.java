/*
 * Retry click handler for the basic report activity: it switches the error view to its loading
 * state, then has the homework delete presenter reload the homework list.
 */
package com.sybelio.teacher.homework.termfinal;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

/**基础训练报告Activity的重试**/
class BasicReportRetryListener implements View.OnClickListener {
    final TeacherTermReviewBasicReportActivity activity;

    BasicReportRetryListener(TeacherTermReviewBasicReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.errorInfoView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        activity.homeworkDeletePresenter.loadHomeworkList();
    }
}
