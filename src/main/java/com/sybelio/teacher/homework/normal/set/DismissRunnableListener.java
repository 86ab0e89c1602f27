/*
 * Dialog button callback that dismisses the fragment's current dialog and then runs the supplied
 * action.
 */
package com.sybelio.teacher.homework.normal.set;

import com.sybelio.library.dialog.AlertDialogFactory;

class DismissRunnableListener implements AlertDialogFactory.OnButtonClickListener {

    final PrimaryTeacherSelectArrayFragment fragment;
    final Runnable onConfirm;

    DismissRunnableListener(PrimaryTeacherSelectArrayFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.onConfirm = runnable;
    }

    @Override
    public void onClick() {
        // Because the dismiss comes first, the action runs after the dialog has closed.
        fragment.dialog.dismiss();
        onConfirm.run();
    }
}
