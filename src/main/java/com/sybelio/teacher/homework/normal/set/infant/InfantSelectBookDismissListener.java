/*
 * Cancel-button listener for the book screen's confirm dialog; it dismisses whatever Dialog the
 * activity's dialog field holds when clicked.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.library.dialog.AlertDialogFactory;

class InfantSelectBookDismissListener implements AlertDialogFactory.OnButtonClickListener {
    final InfantTeacherSelectBookActivity activity;

    InfantSelectBookDismissListener(InfantTeacherSelectBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.dialog.dismiss();
    }
}
