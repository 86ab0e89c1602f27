package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.view.dialog.DialogCallback;

/**
 * Confirm callback that only closes the clear dialog; nothing is removed.
 */
class PopupDismissListener implements DialogCallback {
    final PrimaryTeacherPreViewFragment fragment;

    PopupDismissListener(PrimaryTeacherPreViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        this.fragment.clearDialog.dismiss();
    }
}
