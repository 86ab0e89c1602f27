package com.sybelio.teacher.homework.offline;

import com.sybelio.library.dialog.CommonDialog;

class CancelDismissListener implements CommonDialog.DialogCallback {
    CancelDismissListener(PrimaryTeacherSetOfflineHomeworkFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick() {

    }

    /* 成员对象 */
    final PrimaryTeacherSetOfflineHomeworkFragment fragment;
}
