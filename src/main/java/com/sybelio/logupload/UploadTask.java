/*
 * Runs one upload pass on a LogUploader pool thread: cached logs first, then crash logs, one after
 * the other.
 */
package com.sybelio.logupload;

class UploadTask implements Runnable {
    final LogUploader uploader;

    UploadTask(LogUploader up) {
        this.uploader = up;
    }

    @Override
    public void run() {
        uploader.uploadCachedLogs();

        uploader.uploadCrashLogs();
    }
}
