package com.sybelio.teacher.homework.normal.set.type.dubbing;

import com.sybelio.library.dialog.CommonDialog;

/**
 * Cancel side of the activity's confirm dialog: it only dismisses the dialog.
 */
class DetailDismissDialogListener implements CommonDialog.DialogCallback {
    final EnglishDubbingDetailActivity activity;

    DetailDismissDialogListener(EnglishDubbingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick() {
        activity.confirmDialog.dismiss();
    }
}
