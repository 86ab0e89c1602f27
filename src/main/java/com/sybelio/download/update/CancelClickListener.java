/*
 * Handles the progress dialog's positive button. When a callback is set, it cancels the dialog and
 * reports STATUS_NORMAL with the dialog's mandatory flag and url; without a callback, clicks do
 * nothing.
 */
package com.sybelio.download.update;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
final UpdateProgressDialog dialog;

CancelClickListener(UpdateProgressDialog dialog) {
    this.dialog = dialog;
}

@Override
public void onClick(View v) {
    if (dialog.callback != null) {
        dialog.cancel();
        dialog.callback.onCancel(UpdateProgressDialog.STATUS_NORMAL,
                dialog.mandatory, dialog.url);
    }
}

}
