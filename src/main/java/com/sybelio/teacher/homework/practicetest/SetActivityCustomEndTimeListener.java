/*
 * Dialog button listener on PrimaryTeacherSetActivity that passes the custom end time choice to
 * the activity presenter's setCustomEndTime.
 */
package com.sybelio.teacher.homework.practicetest;

import com.sybelio.library.dialog.AlertDialogFactory.OnButtonClickListener;

class SetActivityCustomEndTimeListener implements OnButtonClickListener {
    /**
     * The activity is held so that its presenter field is read when the button is pressed.
     */
    final PrimaryTeacherSetActivity activity;

    SetActivityCustomEndTimeListener(PrimaryTeacherSetActivity activity) {
        this.activity = activity;
    }

    /**
     * Dialog choice that applies a custom end time; the presenter must already exist.
     */
    @Override
    public void onClick() {
        this.activity.presenter.setCustomEndTime();
    }
}
