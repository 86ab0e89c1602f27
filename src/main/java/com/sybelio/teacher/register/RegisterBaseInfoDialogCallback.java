/*
 * Dialog button handler for the base-info screen: clears voiceRequested, then dismisses
 * voiceDialog.
 */
package com.sybelio.teacher.register;

import com.sybelio.library.dialog.AlertDialogFactory;

class RegisterBaseInfoDialogCallback implements AlertDialogFactory.OnButtonClickListener {
    final TeacherRegisterBaseInfoActivity activity;

    RegisterBaseInfoDialogCallback(TeacherRegisterBaseInfoActivity baseInfoActivity) {
        activity = baseInfoActivity;
    }

    @Override
    public void onClick() {
        activity.voiceRequested = false;
        activity.voiceDialog.dismiss();
    }

}
