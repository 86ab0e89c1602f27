/*
 * Retry button listener for the upload failure dialog; a click calls submit on the activity held
 * by the wrapped GraffitiUploadCallback, which runs submission again.
 */
package com.sybelio.teacher.homework.normal.check.correct;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * 重试
 *
 */
class RetryLoadingCallback implements AlertDialogFactory.OnButtonClickListener {
    final GraffitiUploadCallback uploadCallback;

    RetryLoadingCallback(GraffitiUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void onClick() {
        uploadCallback.activity.submit();
    }
}
