/*
 * Header handler for the question tab screen: index 0 finishes the activity and all other indexes
 * are ignored.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class TabSelectHeaderListener implements TeacherCommonHeaderView.HeaderClickListener {
    final PrimaryTeacherQuestionTabSelectActivity activity;

    TabSelectHeaderListener(PrimaryTeacherQuestionTabSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(final int i) {
        if (i == 0) {
            this.activity.finish();
        }
    }
}
