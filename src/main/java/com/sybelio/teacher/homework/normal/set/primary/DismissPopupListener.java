package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.view.dialog.DialogCallback;

class DismissPopupListener implements DialogCallback {
    final PrimarySelectClazzActivity activity;

    DismissPopupListener(PrimarySelectClazzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Confirm only closes the dialog; no selection or data changes.
        activity.confirmDialog.dismiss();
    }
}
