/*
 * Confirm-button listener for the summary screen's confirm dialog. A click sends action code 3 to
 * the activity's presenter, beside codes 1 and 2 that come from the action buttons.
 */
package com.sybelio.teacher.homework.goal.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

class RiskDialogListener implements AlertDialogFactory.OnButtonClickListener {

    final PrimaryTeacherClazzGoalSummaryActivity activity;

    RiskDialogListener(PrimaryTeacherClazzGoalSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.presenter.onActionClick(3);
    }
}
