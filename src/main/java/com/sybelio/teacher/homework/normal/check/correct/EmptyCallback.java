/*
 * Listener for the second button of the save-failure dialog built by CanvasHandler; its click
 * handler performs no action.
 */
package com.sybelio.teacher.homework.normal.check.correct;

import com.sybelio.library.dialog.AlertDialogFactory;

class EmptyCallback implements AlertDialogFactory.OnButtonClickListener {
    final CanvasHandler handler;

    EmptyCallback(CanvasHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
    }
}
