package com.sybelio.teacher.homework.normal.check.primary.presenter;

import com.sybelio.library.dialog.CommonDialog;

/**
 * Dialog button handler that asks the list presenter's view to reload.
 */
class ReloadCallback implements CommonDialog.DialogCallback {
    final PrimaryHomeworkListPresenter host;

    ReloadCallback(PrimaryHomeworkListPresenter presenter) {
        this.host = presenter;
    }

    @Override
    public void onClick() {
        host.view.reload();
    }
}
