/*
 * Confirm-button handler for the fragment's cancel dialog: a click finishes the fragment's host
 * activity, closing the whole offline homework screen.
 */
package com.sybelio.teacher.homework.offline;

import com.sybelio.library.dialog.AlertDialogFactory;

class CancelConfirmListener implements AlertDialogFactory.OnButtonClickListener {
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
