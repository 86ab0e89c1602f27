/*
 * Confirm button of the student delete dialog: the click calls the activity's deleteStudent, so
 * the deletion only starts after the user confirms.
 */
package com.sybelio.teacher.personal.clazzmanage;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * Dialog callback that asks the activity to delete the student when clicked.
 */
class StudentDeleteConfirmListener implements AlertDialogFactory.OnButtonClickListener {

    private final StudentInfoActivity activity;

    StudentDeleteConfirmListener(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // 去删除学生
        this.activity.deleteStudent();
    }
}
