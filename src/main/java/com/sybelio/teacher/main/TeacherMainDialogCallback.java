/*
 * Dialog button listener that opens this app's system settings screen through ActivityUtil, with
 * the main activity as context.
 */
package com.sybelio.teacher.main;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.utils.ActivityUtil;

class TeacherMainDialogCallback implements AlertDialogFactory.OnButtonClickListener {

    final TeacherMainActivity activity;

    TeacherMainDialogCallback(TeacherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        ActivityUtil.openAppSettings(activity);
    }
}
