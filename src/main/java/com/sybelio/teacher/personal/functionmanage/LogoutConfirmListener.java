/*
 * Confirm handler for the logout dialog, which logs the user out through LoginManager using the
 * settings activity as context.
 */
package com.sybelio.teacher.personal.functionmanage;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.data.LoginManager;

class LogoutConfirmListener implements AlertDialogFactory.OnButtonClickListener {
    final TeacherSettingActivity activity;

    LogoutConfirmListener(TeacherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        LoginManager.logout(activity);
    }
}
