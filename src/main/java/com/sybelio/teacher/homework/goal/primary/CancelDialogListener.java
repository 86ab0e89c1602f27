package com.sybelio.teacher.homework.goal.primary;

import com.sybelio.library.dialog.CommonDialog;

class CancelDialogListener implements CommonDialog.DialogCallback {

    final PrimaryTeacherClazzGoalSummaryActivity activity;

    CancelDialogListener(PrimaryTeacherClazzGoalSummaryActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancelling the risk dialog triggers nothing here.
     */
    @Override
    public void onClick() {

    }
}
