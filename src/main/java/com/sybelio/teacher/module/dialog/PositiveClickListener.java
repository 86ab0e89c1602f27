package com.sybelio.teacher.module.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Handles the positive button of a CustomAlertDialog: unless keepOpen is set it dismisses the
 * dialog first, then passes BUTTON_POSITIVE to any positive listener.
 */
class PositiveClickListener implements View.OnClickListener {

    final CustomAlertDialog dialog;

    PositiveClickListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!dialog.keepOpen) {
            dialog.dismiss();
        }
        if (dialog.positiveListener != null) {
            dialog.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
    
}
