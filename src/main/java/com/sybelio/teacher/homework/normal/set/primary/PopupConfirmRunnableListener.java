/*
 * Dialog button handler that dismisses PrimarySelectClazzActivity's confirmDialog first and then
 * runs the wrapped Runnable, so the action starts with the dialog already closed.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

class PopupConfirmRunnableListener implements AlertDialogFactory.OnButtonClickListener {

    final PrimarySelectClazzActivity activity;
    final Runnable runnable;

    PopupConfirmRunnableListener(PrimarySelectClazzActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onClick() {
        activity.confirmDialog.dismiss();
        runnable.run();
    }
}
