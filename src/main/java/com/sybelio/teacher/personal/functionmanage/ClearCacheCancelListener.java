/*
 * Cancel handler for the clear-cache confirm dialog; its onClick does nothing and the held
 * activity is not used.
 */
package com.sybelio.teacher.personal.functionmanage;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * The activity reference is stored but never read here.
 */
class ClearCacheCancelListener implements AlertDialogFactory.OnButtonClickListener {
    final TeacherSettingActivity activity;

    ClearCacheCancelListener(TeacherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
    }
}
