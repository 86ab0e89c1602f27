package com.sybelio.teacher.homework.normal.set;

import com.sybelio.library.dialog.CustomDialog;

/**
 * Confirm callback. It dismisses the fragment's current dialog before running the action, so the
 * action may open a new dialog.
 */
class DismissRunnableListener implements CustomDialog.DialogCallback {

    final PrimaryTeacherSelectArrayFragment fragment;
    final Runnable onConfirm;

    DismissRunnableListener(PrimaryTeacherSelectArrayFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.onConfirm = runnable;
    }

    @Override
    public void onConfirm() {
        fragment.dialog.dismiss();
        onConfirm.run();
    }
}
