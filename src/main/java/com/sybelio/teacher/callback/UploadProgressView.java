/*
 * A screen implements these three calls so the code running an upload can show progress and
 * messages through it.
 */
package com.sybelio.teacher.callback;

/**
 * Shows and hides the upload dialog, and shows a tip; only showTip carries a message text.
 */
public interface UploadProgressView {
    void hideUploadDialog();

    void showTip(String msg);

    void showUploadDialog();
}
