/*
 * Listens through OnHeaderClickListener rather than the HeaderClickListener the summary page uses.
 * Only CLICK_LEFT finishes the activity; other buttons do nothing here.
 */
package com.sybelio.teacher.homework.goal.junior;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

/**
 * The header's back button closes the teaching objective setting (finish also sends 1033).
 */
class ObjectSettingHeaderListener implements TeacherCommonHeaderView.OnHeaderClickListener {
    final JuniorTeacherTeachingObjectSettingActivity activity;

    ObjectSettingHeaderListener(JuniorTeacherTeachingObjectSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderButtonClick(int buttonId) {
        if (buttonId == TeacherCommonHeaderView.CLICK_LEFT) {
            activity.finish();
        }
    }
}
