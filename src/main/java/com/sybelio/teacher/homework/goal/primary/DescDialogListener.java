package com.sybelio.teacher.homework.goal.primary;

import com.sybelio.library.dialog.CommonDialog;

class DescDialogListener implements CommonDialog.DialogCallback {

    final PrimaryTeacherClazzGoalSummaryActivity activity;

    DescDialogListener(PrimaryTeacherClazzGoalSummaryActivity activity) {
        this.activity = activity;
    }

    /**
     * Information dialog only; confirming needs no action.
     */
    @Override
    public void onClick() {

    }
}
