/*
 * Dialog button handler that closes the select-array fragment's dialog and then runs the given
 * Runnable, so the follow-up action starts only after the dialog is gone.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.library.dialog.AlertDialogFactory;

class InfantSelectArrayDismissCallback implements AlertDialogFactory.OnButtonClickListener {
    final InfantTeacherSelectArrayFragment fragment;
    final Runnable callback;

    InfantSelectArrayDismissCallback(InfantTeacherSelectArrayFragment fragment, Runnable callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onClick() {
        fragment.dialog.dismiss();
        callback.run();
    }
}
