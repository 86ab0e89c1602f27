/*
 * Confirm-button handler for the call dialog that hands control to the service activity's
 * permission check, which may then dial.
 */
package com.sybelio.teacher.personal.help;

import com.sybelio.library.dialog.AlertDialogFactory;

class CallConfirmListener implements AlertDialogFactory.OnButtonClickListener {
    final TeacherServiceActivity activity;

    CallConfirmListener(TeacherServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.requestCallPermission();
    }
}
