/*
 * Dialog button listener for TeacherClassManageActivity whose onClick body is empty, so the press
 * starts no further work from here.
 */
package com.sybelio.teacher.personal.clazzmanage;

import com.sybelio.library.dialog.AlertDialogFactory;

class TeacherClassManageDialogListener implements AlertDialogFactory.OnButtonClickListener {

    private final TeacherClassManageActivity activity;

    TeacherClassManageDialogListener(TeacherClassManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {

    }
}
