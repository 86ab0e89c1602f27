/*
 * Dialog button handler that only dismisses PrimarySelectClazzActivity's confirmDialog, leaving
 * the selection state and the activity as they were.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

class DismissPopupListener implements AlertDialogFactory.OnButtonClickListener {
    final PrimarySelectClazzActivity activity;

    DismissPopupListener(PrimarySelectClazzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.confirmDialog.dismiss();
    }
}
