/*
 * Button listener for the goal description dialog opened from the summary screen's description
 * icon. It holds the activity, and its onClick body is empty.
 */
package com.sybelio.teacher.homework.goal.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

class DescDialogListener implements AlertDialogFactory.OnButtonClickListener {

    final PrimaryTeacherClazzGoalSummaryActivity activity;

    DescDialogListener(PrimaryTeacherClazzGoalSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {

    }
}
