/*
 * Built like the teaching objective header listener, but bound to the goal homework activity. A
 * CLICK_LEFT button id finishes it, and any other id is ignored.
 */
package com.sybelio.teacher.homework.goal.junior;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

/**
 * The header's back button closes the goal homework page (finish also sends 1033).
 */
class SetGoalHeaderListener implements TeacherCommonHeaderView.OnHeaderClickListener {
    final JuniorTeacherSetGoalHomeworkActivity activity;

    SetGoalHeaderListener(JuniorTeacherSetGoalHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderButtonClick(int buttonId) {
        if (buttonId == TeacherCommonHeaderView.CLICK_LEFT) {
            activity.finish();
        }
    }
}
