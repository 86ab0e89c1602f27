package com.sybelio.teacher.homework.normal.set.type.dubbing;

import com.sybelio.library.dialog.CommonDialog;

class DetailConfirmDialogListener implements CommonDialog.DialogCallback {
    final EnglishDubbingDetailActivity activity;
    final Runnable confirmAction;

    DetailConfirmDialogListener(EnglishDubbingDetailActivity activity, Runnable confirmAction) {
        this.activity = activity;
        this.confirmAction = confirmAction;
    }

    @Override
    public void onDialogClick() {
        activity.confirmDialog.dismiss();
        confirmAction.run();
    }
}
