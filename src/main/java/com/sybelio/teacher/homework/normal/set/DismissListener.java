/*
 * Dialog button callback that dismisses whatever dialog the given fragment's dialog field holds
 * when the button is clicked.
 */
package com.sybelio.teacher.homework.normal.set;

import com.sybelio.library.dialog.AlertDialogFactory;

class DismissListener implements AlertDialogFactory.OnButtonClickListener {
    final PrimaryTeacherSelectArrayFragment fragment;

    DismissListener(PrimaryTeacherSelectArrayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        fragment.dialog.dismiss();
    }
}
