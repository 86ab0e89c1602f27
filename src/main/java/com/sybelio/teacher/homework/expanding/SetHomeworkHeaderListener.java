/*
 * A header listener for the assignment confirmation screen that finishes the activity on any
 * header click, whatever the button type.
 */
package com.sybelio.teacher.homework.expanding;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class SetHomeworkHeaderListener implements TeacherCommonHeaderView.HeaderClickListener {
    final TeacherSetExpandingHomeworkActivity activity;

    SetHomeworkHeaderListener(TeacherSetExpandingHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int type) {
        activity.finish();
    }
}
