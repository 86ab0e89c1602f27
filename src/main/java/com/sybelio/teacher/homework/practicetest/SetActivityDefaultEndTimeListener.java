/*
 * Dialog button listener on PrimaryTeacherSetActivity that passes the default end time choice to
 * the activity presenter's setDefaultEndTime.
 */
package com.sybelio.teacher.homework.practicetest;

import com.sybelio.library.dialog.AlertDialogFactory.OnButtonClickListener;

class SetActivityDefaultEndTimeListener implements OnButtonClickListener {
    /**
     * The activity is held so that its presenter field is read when the button is pressed.
     */
    final PrimaryTeacherSetActivity activity;

    SetActivityDefaultEndTimeListener(PrimaryTeacherSetActivity activity) {
        this.activity = activity;
    }

    /**
     * Dialog choice that applies the default end time; the presenter must already exist.
     */
    @Override
    public void onClick() {
        this.activity.presenter.setDefaultEndTime();
    }
}
