/*
 * Cancel-button handler for the fragment's cancel confirm dialog; onClick is empty, so pressing it
 * runs no extra code and the activity stays open.
 */
package com.sybelio.teacher.homework.offline;

import com.sybelio.library.dialog.AlertDialogFactory;

class CancelDismissListener implements AlertDialogFactory.OnButtonClickListener {
    CancelDismissListener(PrimaryTeacherSetOfflineHomeworkFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick() {

    }

    /* 成员对象 */
    final PrimaryTeacherSetOfflineHomeworkFragment fragment;
}
