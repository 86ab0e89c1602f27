/*
 * Button listener that only dismisses the class-selection activity's loadingDialog, read from the
 * activity at click time.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.library.dialog.AlertDialogFactory;

class InfantSelectClazzDismissListener implements AlertDialogFactory.OnButtonClickListener {
    final InfantSelectClazzActivity activity;

    InfantSelectClazzDismissListener(InfantSelectClazzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.loadingDialog.dismiss();
    }
}
