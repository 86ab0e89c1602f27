package com.sybelio.teacher.homework.normal.check.correct;

import com.sybelio.library.dialog.CommonDialog;

/**
 * Second button of the save-failed dialog. It takes no action.
 */
class EmptyCallback implements CommonDialog.DialogCallback {
    final CanvasHandler handler;

    EmptyCallback(CanvasHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
    }
}
