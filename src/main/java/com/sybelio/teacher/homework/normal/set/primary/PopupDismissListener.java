/*
 * Cancel button handler for the preview fragment's clear dialog; it only dismisses the dialog, so
 * the question data is kept.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

class PopupDismissListener implements AlertDialogFactory.OnButtonClickListener {
    final PrimaryTeacherPreViewFragment fragment;

    PopupDismissListener(PrimaryTeacherPreViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        this.fragment.clearDialog.dismiss();
    }
}
