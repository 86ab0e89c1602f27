package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.library.dialog.CommonDialog;

/**
 * Button handler that only dismisses dialog2 and runs nothing after it.
 */
class InfantChoiceDismissListener implements CommonDialog.DialogCallback {
    final InfantTeacherQuestionChoiceFragment fragment;

    InfantChoiceDismissListener(InfantTeacherQuestionChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick() {
        fragment.dialog2.dismiss();
    }
}
