/*
 * Confirm-button listener for a dialog of PrimarySelectClazzPopActivity. It dismisses that
 * activity's loadingDialog first and then runs the Runnable given at construction.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

class PopDialogConfirmCallback implements AlertDialogFactory.OnButtonClickListener {
    final PrimarySelectClazzPopActivity activity;
    final Runnable callback;

    PopDialogConfirmCallback(PrimarySelectClazzPopActivity activity, Runnable runnable) {
        this.activity = activity;
        callback = runnable;
    }

    @Override
    public void onClick() {
        activity.loadingDialog.dismiss();
        callback.run();
    }
}
