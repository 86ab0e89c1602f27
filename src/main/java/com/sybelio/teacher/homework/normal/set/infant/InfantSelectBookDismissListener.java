package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.library.dialogs.CustomDialog;

/**
 * Cancel button of the change-book dialog. It dismisses the dialog held in the activity field.
 */
class InfantSelectBookDismissListener implements CustomDialog.DialogCallback {
    final InfantTeacherSelectBookActivity activity;

    InfantSelectBookDismissListener(InfantTeacherSelectBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.dialog.dismiss();
    }
}
