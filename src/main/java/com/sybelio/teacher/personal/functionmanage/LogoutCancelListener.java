/*
 * Cancel handler for the logout confirm dialog; its onClick does nothing and the held activity is
 * unused.
 */
package com.sybelio.teacher.personal.functionmanage;

import com.sybelio.library.dialog.AlertDialogFactory;

class LogoutCancelListener implements AlertDialogFactory.OnButtonClickListener {
    final TeacherSettingActivity activity;

    LogoutCancelListener(TeacherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
    }
}
