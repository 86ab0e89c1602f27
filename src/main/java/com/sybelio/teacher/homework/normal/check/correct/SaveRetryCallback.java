/*
 * Retries a failed save: when the dialog button is pressed, it calls submit() again on the
 * activity held by the given CanvasHandler.
 */
package com.sybelio.teacher.homework.normal.check.correct;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * Retry action for a failed save. It hands back to the activity's submit().
 */
class SaveRetryCallback implements AlertDialogFactory.OnButtonClickListener {
    final CanvasHandler handler;

    SaveRetryCallback(CanvasHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
        handler.activity.submit();
    }
}
