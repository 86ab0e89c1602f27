/*
 * Dialog button listener whose onClick is empty, so pressing its button triggers nothing from this
 * class.
 */
package com.sybelio.teacher.main;

import com.sybelio.library.dialog.AlertDialogFactory;

class TeacherMainEmptyCallback implements AlertDialogFactory.OnButtonClickListener {
    final TeacherMainActivity activity;

    TeacherMainEmptyCallback(TeacherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {

    }
}
