/*
 * Forwards a tap on the dialog's positive button to its positive callback, if one is set, without
 * dismissing the dialog.
 */
package com.sybelio.teacher.view;

import android.view.View;

class PositiveButtonListener implements View.OnClickListener {

    final SetHomeworkSuccessDialog dialog;

    PositiveButtonListener(SetHomeworkSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (null != dialog.positiveCallback) {
            dialog.positiveCallback.onClick();
        }
    }
}
