package com.sybelio.teacher.personal.functionmanage;

import com.sybelio.library.dialog.CustomDialog;

/**
 * Cancel callback for the dial dialog; confirming it does nothing.
 */
class NoopDialogListener implements CustomDialog.DialogCallback {
    final ProductInfoActivity activity;

    NoopDialogListener(ProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
