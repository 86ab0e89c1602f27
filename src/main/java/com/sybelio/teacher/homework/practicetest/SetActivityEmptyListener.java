package com.sybelio.teacher.homework.practicetest;

import com.sybelio.library.dialog.DialogFactory.DialogCallback;

class SetActivityEmptyListener implements DialogCallback {
    final PrimaryTeacherSetActivity activity;

    SetActivityEmptyListener(PrimaryTeacherSetActivity activity) {
        this.activity = activity;
    }

    /**
     * This dialog choice runs no action on the activity.
     */
    @Override
    public void onClick() {
    }
}
