/*
 * Finishes the basic practice screen when the header reports a tap on its return button.
 * TYPE_RETURN comes from the listener interface, and taps on any other header button are ignored.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

/**
 * The back button in the header of the basic practice screen closes it.
 */
class BackListener implements TeacherCommonHeaderView.HeaderClickLitener {
    final JuniorTeacherBasicPracticeActivity activity;

    BackListener(JuniorTeacherBasicPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int viewType) {
        if (viewType == TYPE_RETURN) {
            activity.finish();
        }
    }
}
