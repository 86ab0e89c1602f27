/*
 * Handles the negative button of a CustomAlertDialog: it dismisses the dialog, then passes
 * BUTTON_NEGATIVE, with the dialog as source, to the negative listener if one is set.
 */
package com.sybelio.teacher.module.dialog;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    final CustomAlertDialog dialog;

    NegativeClickListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!dialog.keepOpen) {
            dialog.dismiss();
        }
        dialog.dismiss();
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }

}
