package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.view.dialog.DialogCallback;

class FinishPopupListener implements DialogCallback {

    final PrimarySaveSimilarHomeworkActivity activity;

    FinishPopupListener(PrimarySaveSimilarHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Confirming this dialog simply closes the screen.
        activity.finish();
    }
}
