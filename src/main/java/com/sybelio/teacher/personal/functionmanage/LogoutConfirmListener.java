package com.sybelio.teacher.personal.functionmanage;

import com.sybelio.library.dialog.CustomDialog;
import com.sybelio.teacher.data.LoginManager;

/**
 * Confirm on the logout dialog logs the user out through LoginManager.
 */
class LogoutConfirmListener implements CustomDialog.DialogCallback {
    final TeacherSettingActivity activity;

    LogoutConfirmListener(TeacherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        LoginManager.logout(activity);
    }
}
