/*
 * Dialog button listener bound to a PrimaryTeacherSetActivity whose onClick does nothing, so
 * pressing the button runs no activity code.
 */
package com.sybelio.teacher.homework.practicetest;

import com.sybelio.library.dialog.AlertDialogFactory.OnButtonClickListener;

class SetActivityEmptyListener implements OnButtonClickListener {
    final PrimaryTeacherSetActivity activity;

    SetActivityEmptyListener(PrimaryTeacherSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
    }
}
