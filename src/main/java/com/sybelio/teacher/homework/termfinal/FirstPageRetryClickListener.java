/*
 * Retry handler for the term final first page's error view. It puts the view into its loading
 * state and then asks the presenter to load again.
 */
package com.sybelio.teacher.homework.termfinal;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

/**
 * 第一页加载失败后点击重试
 */
class FirstPageRetryClickListener implements View.OnClickListener {
    final TeacherTermFinalFirstActivity activity;

    FirstPageRetryClickListener(TeacherTermFinalFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // LOADING is set before loadData, so a result delivered during that call is not
        // overwritten by LOADING afterwards.
        activity.errorView.setState(TeacherCustomErrorInfoView.Status.LOADING);
        activity.presenter.loadData();
    }
}
