/*
 * Confirm button of the password reset dialog: the click calls resetStudentPassword on the student
 * info activity, so the reset waits for confirmation.
 */
package com.sybelio.teacher.personal.clazzmanage;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * Positive button of the password reset dialog; asks the activity to reset the password.
 */
class StudentPwdResetConfirmListener implements AlertDialogFactory.OnButtonClickListener {

    private final StudentInfoActivity activity;

    StudentPwdResetConfirmListener(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // 去移除学生
        this.activity.resetStudentPassword();
    }
}
