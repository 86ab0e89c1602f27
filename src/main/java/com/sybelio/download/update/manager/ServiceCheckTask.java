/*
 * Runs after fetchUpdateInfo completes and turns UpdateManager's shared fields into a result code
 * for the caller. It sends 2 with the stored error message when no info arrived, 3 when an update
 * is needed, and 4 otherwise.
 */
package com.sybelio.download.update.manager;

import com.sybelio.download.update.callback.UpdateResultCallback;

class ServiceCheckTask implements Runnable {
    final UpdateManager updateManager;

    final UpdateResultCallback callback;

    ServiceCheckTask(UpdateManager manager, UpdateResultCallback callback) {
        updateManager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (updateManager.updateInfo == null || !updateManager.hasUpdateInfo) {
            callback.onUpdateResult(2, updateManager.errorMessage);
        } else {
            if (updateManager.updateInfo.isUpdateNeeded()) {
                updateManager.logEventSimple("update_accord_service");
                callback.onUpdateResult(3, "");
            } else {
                callback.onUpdateResult(4, "");
            }
        }
    }

}
