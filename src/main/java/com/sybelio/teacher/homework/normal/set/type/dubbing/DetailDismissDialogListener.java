/*
 * Cancel-button handler that only dismisses the detail activity's confirmDialog; unlike
 * DetailConfirmDialogListener, it runs no follow-up action.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import com.sybelio.library.dialog.AlertDialogFactory;

class DetailDismissDialogListener implements AlertDialogFactory.OnButtonClickListener {
    final EnglishDubbingDetailActivity activity;

    DetailDismissDialogListener(EnglishDubbingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.confirmDialog.dismiss();
    }
}
