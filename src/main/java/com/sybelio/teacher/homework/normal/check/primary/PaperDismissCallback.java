/*
 * Closes the activity's similar-question dialog when the dialog's button is clicked.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

class PaperDismissCallback implements AlertDialogFactory.OnButtonClickListener {
    private final PrimaryTeacherHomeworkPaperActivity activity;

    PaperDismissCallback(PrimaryTeacherHomeworkPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.similarQuestionDialog.dismiss();
    }
}
