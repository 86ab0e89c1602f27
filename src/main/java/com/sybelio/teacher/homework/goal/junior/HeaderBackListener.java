/*
 * Reacts only to CLICK_LEFT, and then finishes the activity. Every other header click type is
 * ignored here.
 */
package com.sybelio.teacher.homework.goal.junior;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

/**
 * The header's back button closes the goal summary.
 */
class HeaderBackListener implements TeacherCommonHeaderView.HeaderClickListener {
    final JuniorTeacherClazzGoalSummaryActivity activity;

    HeaderBackListener(JuniorTeacherClazzGoalSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int type) {
        if (type == TeacherCommonHeaderView.CLICK_LEFT) {
            activity.finish();
        }
    }
}
