package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.view.dialog.DialogCallback;

/**
 * Dismisses the confirm dialog first, then runs the supplied action.
 */
class ConfirmRunnableListener implements DialogCallback {
    final PrimaryTeacherQuestionChoiceFragment fragment;
    final Runnable runnable;

    ConfirmRunnableListener(PrimaryTeacherQuestionChoiceFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.runnable = runnable;
    }

    @Override
    public void onConfirm() {
        this.fragment.confirmDialog.dismiss();
        this.runnable.run();
    }
}
