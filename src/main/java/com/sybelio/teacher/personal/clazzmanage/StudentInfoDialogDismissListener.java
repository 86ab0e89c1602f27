/*
 * Dialog button listener for StudentInfoActivity whose onClick runs no code, so the press triggers
 * nothing beyond the dialog's own handling.
 */
package com.sybelio.teacher.personal.clazzmanage;

import com.sybelio.library.dialog.AlertDialogFactory;

class StudentInfoDialogDismissListener implements AlertDialogFactory.OnButtonClickListener {

    private final StudentInfoActivity activity;

    StudentInfoDialogDismissListener(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Nothing to do
    }
}
