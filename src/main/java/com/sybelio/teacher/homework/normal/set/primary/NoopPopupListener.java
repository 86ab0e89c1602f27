package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.view.dialog.DialogCallback;

class NoopPopupListener implements DialogCallback {

    final PrimarySaveHomeworkActivity activity;

    NoopPopupListener(PrimarySaveHomeworkActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirm has no effect of its own here.
     */
    @Override
    public void onConfirm() {
    }
}
