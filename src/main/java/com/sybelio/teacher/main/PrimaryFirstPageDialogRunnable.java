/*
 * Dialog button listener that closes the fragment's dialog and then runs the action given at
 * construction.
 */
package com.sybelio.teacher.main;

import com.sybelio.library.dialog.AlertDialogFactory;

class PrimaryFirstPageDialogRunnable implements AlertDialogFactory.OnButtonClickListener {

    final PrimaryTeacherFirstPageFragment fragment;
    final Runnable runnable;

    PrimaryFirstPageDialogRunnable(PrimaryTeacherFirstPageFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.runnable = runnable;
    }

    @Override
    public void onClick() {
        // Dismissing first means the runnable always runs after this dialog has closed.
        fragment.dialog.dismiss();
        runnable.run();
    }
}
