package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.library.dialog.CommonDialog;

/**
 * Button handler that only closes the fragment's dialog, with no follow-up action.
 */
class InfantSelectArrayDismissListener implements CommonDialog.DialogCallback {
    final InfantTeacherSelectArrayFragment fragment;

    InfantSelectArrayDismissListener(InfantTeacherSelectArrayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick() {
        fragment.dialog.dismiss();
    }
}
