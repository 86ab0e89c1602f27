package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.view.dialog.DialogCallback;

/**
 * Confirm callback that only dismisses the confirm dialog, with no other effect.
 */
class ChoiceDismissListener implements DialogCallback {
    final PrimaryTeacherQuestionChoiceFragment fragment;

    ChoiceDismissListener(PrimaryTeacherQuestionChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        this.fragment.confirmDialog.dismiss();
    }
}
