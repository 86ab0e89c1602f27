/*
 * Listener for the dismiss button of the correction-submit failure dialog shown by
 * StudentInfoFragment; its click handler takes no action.
 */
package com.sybelio.teacher.homework.normal.check.correct;

import com.sybelio.library.dialog.AlertDialogFactory;

class DismissCallback implements AlertDialogFactory.OnButtonClickListener {
    final StudentInfoFragment fragment;

    DismissCallback(StudentInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
    }
}
