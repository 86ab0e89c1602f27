/*
 * Dialog button handler that only closes the select-array fragment's dialog; unlike the callback
 * variant, it runs no follow-up action.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.library.dialog.AlertDialogFactory;

class InfantSelectArrayDismissListener implements AlertDialogFactory.OnButtonClickListener {
    final InfantTeacherSelectArrayFragment fragment;

    InfantSelectArrayDismissListener(InfantTeacherSelectArrayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        fragment.dialog.dismiss();
    }
}
