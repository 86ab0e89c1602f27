/*
 * Confirm-button handler for the fragment's dialog: it dismisses fragment.confirmDialog first and
 * then runs the supplied action, so the action always runs after the dialog has closed.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import com.sybelio.library.dialog.AlertDialogFactory;

class FragmentConfirmDialogListener implements AlertDialogFactory.OnButtonClickListener {
    final EnglishDubbingFragment fragment;
    final Runnable confirmAction;

    FragmentConfirmDialogListener(EnglishDubbingFragment fragment, Runnable confirmAction) {
        this.fragment = fragment;
        this.confirmAction = confirmAction;
    }

    @Override
    public void onClick() {
        this.fragment.confirmDialog.dismiss();
        confirmAction.run();
    }
}
