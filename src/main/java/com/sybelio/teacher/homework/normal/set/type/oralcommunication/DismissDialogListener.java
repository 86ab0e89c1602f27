package com.sybelio.teacher.homework.normal.set.type.oralcommunication;

import com.sybelio.library.dialog.CommonDialog;

/**
 * 取消对话框事件监听
 */
class DismissDialogListener implements CommonDialog.DialogCallback {
    final OralCommunicationFragment fragment;

    DismissDialogListener(OralCommunicationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick() {
        // Cancel path: closes fragment.confirmDialog and runs nothing else.
        this.fragment.confirmDialog.dismiss();
    }
}
