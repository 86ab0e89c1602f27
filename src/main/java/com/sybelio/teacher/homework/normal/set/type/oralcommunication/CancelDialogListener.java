package com.sybelio.teacher.homework.normal.set.type.oralcommunication;

import com.sybelio.library.dialog.CommonDialog;

/**
 * 口语交际对话框关闭监听类
 */
class CancelDialogListener implements CommonDialog.DialogCallback {
    final OralCommunicationDetailActivity activity;

    CancelDialogListener(OralCommunicationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        // Cancel path: closes activity.dialog and runs nothing else.
        this.activity.dialog.dismiss();
    }

}
