/*
 * Dialog button handler that closes the book selection activity's dialog and then runs the given
 * Runnable, so the action starts with the dialog already dismissed.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.library.dialog.AlertDialogFactory;

class InfantSelectBookDismissCallback implements AlertDialogFactory.OnButtonClickListener {
    final InfantTeacherSelectBookActivity activity;
    final Runnable callback;

    InfantSelectBookDismissCallback(InfantTeacherSelectBookActivity activity, Runnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick() {
        activity.dialog.dismiss();
        callback.run();
    }
}
