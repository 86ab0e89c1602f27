package com.sybelio.teacher.homework.normal.set;

import com.sybelio.library.dialog.CustomDialog;

/**
 * Cancel callback. It only dismisses the fragment's current dialog and runs nothing.
 */
class DismissListener implements CustomDialog.DialogCallback {
    final PrimaryTeacherSelectArrayFragment fragment;

    DismissListener(PrimaryTeacherSelectArrayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.dialog.dismiss();
    }
}
