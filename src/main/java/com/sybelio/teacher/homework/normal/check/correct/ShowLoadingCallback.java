package com.sybelio.teacher.homework.normal.check.correct;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * Retry action for a failed save. It hands back to the activity's submit().
 */
class ShowLoadingCallback implements AlertDialogFactory.OnButtonClickListener {
    final CanvasHandler handler;

    ShowLoadingCallback(CanvasHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
        handler.activity.submit();
    }
}
