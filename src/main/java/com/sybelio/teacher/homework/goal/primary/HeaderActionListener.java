/*
 * Routes clicks on the summary screen header. Id 0 closes the activity through its finish
 * override, which also unregisters presenter events, and any other id opens key point settings.
 */
package com.sybelio.teacher.homework.goal.primary;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class HeaderActionListener implements TeacherCommonHeaderView.HeaderClickListener {

    final PrimaryTeacherClazzGoalSummaryActivity activity;

    HeaderActionListener(PrimaryTeacherClazzGoalSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int id) {

        if (id == 0) {
            // 关闭当前页面
            activity.finish();
        } else {
            activity.presenter.openKeyPointSettings();
        }
    }

}
