/*
 * Refresh click handler for the first activity: it shows the activity's loading view, then asks
 * the assign presenter to refresh its data.
 */
package com.sybelio.teacher.homework.termfinal;

import android.view.View;

// 重新刷新
class FirstRefreshListener implements View.OnClickListener {

    final TeacherTermReviewFirstActivity activity;

    FirstRefreshListener(TeacherTermReviewFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showLoadingView();
        activity.assignPresenter.refresh();
    }
}
