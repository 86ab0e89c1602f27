/*
 * Button callback used for both of the notice screen's dialogs, as the single button and as the
 * cancel button; it dismisses whatever confirmDialog holds at click time.
 */
package com.sybelio.teacher.notify;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * Closes the notice dialog without sending anything.
 */
class NoticeDialogDismisser implements AlertDialogFactory.OnButtonClickListener {

    final TeacherNoticeListActivity activity;

    NoticeDialogDismisser(TeacherNoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.confirmDialog.dismiss();
    }
}
