/*
 * Header click handler for the practice-test setting screen that finishes the activity on every
 * click, whatever header index is passed.
 */
package com.sybelio.teacher.homework.practicetest;

import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderClickListener;

class SetActivityHeaderListener implements HeaderClickListener {
    final PrimaryTeacherSetActivity activity;

    SetActivityHeaderListener(PrimaryTeacherSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int index) {
        this.activity.finish();
    }
}
