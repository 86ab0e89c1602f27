/*
 * Header click handler for the preview screen: any button id closes the activity through its
 * overridden finish, which first unregisters presenter events.
 */
package com.sybelio.teacher.homework.practicetest;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class PreviewHeaderListener implements TeacherCommonHeaderView.HeaderClickListener {
    final PrimaryTeacherPreviewActivity activity;

    PreviewHeaderListener(PrimaryTeacherPreviewActivity activity) {
        this.activity = activity;
    }

    @Override public void onHeaderClick(final int buttonId) {
        activity.finish();
    }
}
