package com.sybelio.teacher.homework.offline;

import com.sybelio.library.dialog.CommonDialog;

class CancelConfirmListener implements CommonDialog.DialogCallback {
    CancelConfirmListener(PrimaryTeacherSetOfflineHomeworkFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick() {
        fragment.getActivity().finish();
    }

    /* 成员对象 */
    final PrimaryTeacherSetOfflineHomeworkFragment fragment;
}
