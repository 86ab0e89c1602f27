package com.sybelio.teacher.personal.functionmanage;

import com.sybelio.library.dialog.CustomDialog;

/**
 * Cancel callback for the logout dialog; it takes no action.
 */
class LogoutCancelListener implements CustomDialog.DialogCallback {
    final TeacherSettingActivity activity;

    LogoutCancelListener(TeacherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
