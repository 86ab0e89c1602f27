/*
 * Listener for the cancel button of the upload failure dialog built by GraffitiUploadCallback; its
 * click handler takes no action.
 */
package com.sybelio.teacher.homework.normal.check.correct;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * 放弃
 *
 */
class CancelUploadCallback implements AlertDialogFactory.OnButtonClickListener {
    final GraffitiUploadCallback uploadCallback;

    CancelUploadCallback(GraffitiUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void onClick() {
    }
}
