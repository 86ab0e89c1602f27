/*
 * Dialog button handler that only dismisses the fragment's confirmDialog, looked up from the
 * fragment when the button is pressed.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * 取消对话框事件监听
 */
class DismissDialogListener implements AlertDialogFactory.OnButtonClickListener {
    final OralCommunicationFragment fragment;

    DismissDialogListener(OralCommunicationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        this.fragment.confirmDialog.dismiss();
    }
}
