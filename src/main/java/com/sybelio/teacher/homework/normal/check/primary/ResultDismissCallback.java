/*
 * Dismisses the result detail activity's dialog when the dialog's button is clicked.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

class ResultDismissCallback implements AlertDialogFactory.OnButtonClickListener {
    private final PrimaryTeacherHomeworkResultDetailActivity activity;

    ResultDismissCallback(PrimaryTeacherHomeworkResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.dialog.dismiss();
    }
}
