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
        dialog.callback.onCancel(0,
                dialog.mandatory, dialog.url);
    }
}

}
