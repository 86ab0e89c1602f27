package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.view.dialog.DialogCallback;

class PopupConfirmRunnableListener implements DialogCallback {

    final PrimarySelectClazzActivity activity;
    final Runnable runnable;

    PopupConfirmRunnableListener(PrimarySelectClazzActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onConfirm() {
        // The dialog is dismissed before the runnable runs, since the runnable may finish the
        // activity.
        activity.confirmDialog.dismiss();
        runnable.run();
    }
}
