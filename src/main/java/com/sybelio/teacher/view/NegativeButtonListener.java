/*
 * Forwards a tap on the dialog's negative button to its negative callback, if one is set. The
 * dialog is not dismissed here.
 */
package com.sybelio.teacher.view;

import android.view.View;

class NegativeButtonListener implements View.OnClickListener {

    final SetHomeworkSuccessDialog dialog;

    NegativeButtonListener(SetHomeworkSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (null != dialog.negativeCallback) {
            dialog.negativeCallback.onClick();
        }
    }
}
