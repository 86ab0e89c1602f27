/*
 * Confirm-button callback for the notice screen's dialog: it dismisses confirmDialog, then calls
 * sendDealRequest on the presenter, both read from the activity at click time.
 */
package com.sybelio.teacher.notify;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * Confirming the approval sends the pending request.
 */
class NoticeDealConfirmListener implements AlertDialogFactory.OnButtonClickListener {

    final TeacherNoticeListActivity activity;

    NoticeDealConfirmListener(TeacherNoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.confirmDialog.dismiss();
        activity.presenter.sendDealRequest();
    }
}
