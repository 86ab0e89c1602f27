package com.sybelio.teacher.personal.help;

import com.sybelio.library.dialog.CommonDialog;

/**
 * Confirm button of the call dialog; starts the permission check, then dialing.
 */
class CallConfirmListener implements CommonDialog.DialogCallback {
    final TeacherServiceActivity activity;

    CallConfirmListener(TeacherServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        activity.requestCallPermission();
    }
}
