/*
 * Reopens the download after an error dialog. An unforced run restarts the service download first,
 * while a forced run lets the progress dialog start the download itself.
 */
package com.sybelio.download.update.manager;

class ResumeUpdateTask implements Runnable {
    final ErrorDialogListener listener;

    ResumeUpdateTask(ErrorDialogListener callbackListener) {
        listener = callbackListener;
    }

    @Override
    public void run() {
        if (!listener.clearStack) {
            listener.updateManager.startDownloadService(listener.activity);
        }
        listener.updateManager.showDownloadProgress(listener.activity, listener.clearStack);
    }

}
