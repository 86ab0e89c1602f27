/*
 * Dialog button handler for the question-choice fragment that just dismisses its confirm dialog,
 * with no follow-up action.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

class ChoiceDismissListener implements AlertDialogFactory.OnButtonClickListener {
    final PrimaryTeacherQuestionChoiceFragment fragment;

    ChoiceDismissListener(PrimaryTeacherQuestionChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        this.fragment.confirmDialog.dismiss();
    }
}
