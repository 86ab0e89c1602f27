package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.library.dialogs.CustomDialog;

/**
 * Cancel only dismisses loadingDialog of the activity. Nothing else runs.
 */
class InfantSelectClazzDismissListener implements CustomDialog.DialogCallback {
    final InfantSelectClazzActivity activity;

    InfantSelectClazzDismissListener(InfantSelectClazzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.loadingDialog.dismiss();
    }
}
