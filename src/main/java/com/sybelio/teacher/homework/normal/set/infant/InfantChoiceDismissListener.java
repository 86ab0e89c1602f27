package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * Button handler that only dismisses confirmDialog and runs nothing after it.
 */
class InfantChoiceDismissListener implements AlertDialogFactory.OnButtonClickListener {
    final InfantTeacherQuestionChoiceFragment fragment;

    InfantChoiceDismissListener(InfantTeacherQuestionChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        fragment.confirmDialog.dismiss();
    }
}
