/*
 * Cancel-button listener for the summary screen's confirm dialog. It holds the activity it was
 * built with, and its onClick body is empty.
 */
package com.sybelio.teacher.homework.goal.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

class CancelDialogListener implements AlertDialogFactory.OnButtonClickListener {

    final PrimaryTeacherClazzGoalSummaryActivity activity;

    CancelDialogListener(PrimaryTeacherClazzGoalSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {

    }
}
