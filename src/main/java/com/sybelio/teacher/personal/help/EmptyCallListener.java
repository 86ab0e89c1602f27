/*
 * No-op handler passed as the call dialog's cancel action, so cancelling does nothing beyond what
 * the dialog itself does.
 */
package com.sybelio.teacher.personal.help;

import com.sybelio.library.dialog.AlertDialogFactory;

class EmptyCallListener implements AlertDialogFactory.OnButtonClickListener {
    final TeacherServiceActivity activity;

    EmptyCallListener(TeacherServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
    }
}
