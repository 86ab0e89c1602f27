/*
 * Dialog button listener for the basic report activity; its onClick body is empty, so a click
 * triggers no action from this class.
 */
package com.sybelio.teacher.homework.termfinal;

import com.sybelio.library.dialog.AlertDialogFactory;

class BasicReportEmptyCallback implements AlertDialogFactory.OnButtonClickListener {
    final TeacherTermReviewBasicReportActivity activity;

    BasicReportEmptyCallback(TeacherTermReviewBasicReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {

    }
}
