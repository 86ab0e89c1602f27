/*
 * Dialog button listener for the first activity whose click only dismisses the activity's confirm
 * dialog and runs nothing else.
 */
package com.sybelio.teacher.homework.termfinal;

import com.sybelio.library.dialog.AlertDialogFactory;

class FirstDialogDismissCallback implements AlertDialogFactory.OnButtonClickListener {

    final TeacherTermReviewFirstActivity activity;

    FirstDialogDismissCallback(TeacherTermReviewFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.confirmDialog.dismiss();
    }
}
