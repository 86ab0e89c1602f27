/*
 * Negative-button listener for a StudentInfoActivity dialog; its onClick body is empty, so
 * choosing that button starts no work from here.
 */
package com.sybelio.teacher.personal.clazzmanage;

import com.sybelio.library.dialog.AlertDialogFactory;

class StudentInfoDialogNegativeListener implements AlertDialogFactory.OnButtonClickListener {

    private final StudentInfoActivity activity;

    StudentInfoDialogNegativeListener(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Nothing to do
    }
}
