/*
 * Dialog button listener that only dismisses the fragment's dialog.
 */
package com.sybelio.teacher.main;

import com.sybelio.library.dialog.AlertDialogFactory;

class PrimaryFirstPageDialogDismisser implements AlertDialogFactory.OnButtonClickListener {

    final PrimaryTeacherFirstPageFragment fragment;

    PrimaryFirstPageDialogDismisser(PrimaryTeacherFirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        // The field is read at click time, so the dialog the fragment holds at that moment is the
        // one closed.
        fragment.dialog.dismiss();
    }
}
