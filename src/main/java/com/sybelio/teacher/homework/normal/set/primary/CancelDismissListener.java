/*
 * Dialog button handler that only dismisses the activity's current dialog, leaving the screen and
 * its selection as they were.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

class CancelDismissListener implements AlertDialogFactory.OnButtonClickListener {
    final PrimaryTeacherSetBookActivity activity;

    CancelDismissListener(PrimaryTeacherSetBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        this.activity.dialog.dismiss();
    }
}
