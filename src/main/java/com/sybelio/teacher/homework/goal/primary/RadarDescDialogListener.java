/*
 * Button listener for the radar chart description dialog opened from the summary screen's chart
 * icon. It holds the activity, and its onClick body is empty.
 */
package com.sybelio.teacher.homework.goal.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

class RadarDescDialogListener implements AlertDialogFactory.OnButtonClickListener {

    final PrimaryTeacherClazzGoalSummaryActivity activity;

    RadarDescDialogListener(PrimaryTeacherClazzGoalSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {

    }
}
