/*
 * Header click listener that calls finish on the activity it holds, so any header click, whatever
 * position is passed, closes that screen.
 */
package com.sybelio.teacher.homework.goal.primary;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class HeaderBackListener implements TeacherCommonHeaderView.HeaderClickListener {
    final PrimaryTeacherTeachingObjectSettingActivity activity;

    HeaderBackListener(PrimaryTeacherTeachingObjectSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int pos) {
        activity.finish();
    }
}
