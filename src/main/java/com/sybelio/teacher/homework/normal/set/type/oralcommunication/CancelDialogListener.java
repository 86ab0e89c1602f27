/*
 * Dialog button handler that only closes the detail activity's dialog, reading the activity's
 * dialog field at click time rather than keeping its own reference.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * 口语交际对话框关闭监听类
 */
class CancelDialogListener implements AlertDialogFactory.OnButtonClickListener {
    final OralCommunicationDetailActivity activity;

    CancelDialogListener(OralCommunicationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        this.activity.dialog.dismiss();
    }

}
