/*
 * Button listener for PrimarySelectClazzPopActivity. It dismisses the loadingDialog and disables
 * confirmText, so that view takes no further clicks until something enables it again.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

class PopDialogDismissCallback implements AlertDialogFactory.OnButtonClickListener {
    final PrimarySelectClazzPopActivity activity;

    PopDialogDismissCallback(PrimarySelectClazzPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.loadingDialog.dismiss();
        activity.confirmText.setEnabled(false);
    }
}
