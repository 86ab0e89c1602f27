/*
 * Confirm button handler for the question-choice fragment: it dismisses the fragment's confirm
 * dialog, then runs the action passed in.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

class ConfirmRunnableListener implements AlertDialogFactory.OnButtonClickListener {
    final PrimaryTeacherQuestionChoiceFragment fragment;
    final Runnable runnable;

    ConfirmRunnableListener(PrimaryTeacherQuestionChoiceFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.runnable = runnable;
    }

    @Override
    public void onClick() {
        this.fragment.confirmDialog.dismiss();
        // The runnable must be non-null; it is called without a check.
        this.runnable.run();
    }
}
