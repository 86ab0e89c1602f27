/*
 * Reacts to connectivity broadcasts for UpdateVersionService and reads and changes the service's
 * downloadState and downloadTask directly. When downloadState is 0 and the network is not wifi, a
 * running task is cancelled. For any other downloadState, a connected network with an update in
 * progress triggers a new check.
 */
package com.sybelio.download.update.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sybelio.log.Logger;
import com.sybelio.download.update.ui.UpdateConfig;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.StringUtils;

class ConnectivityReceiver extends BroadcastReceiver {
    final UpdateVersionService service;

    ConnectivityReceiver(UpdateVersionService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents, null actions and every other broadcast action are ignored.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                Logger.e("mReceiver", "mReceiver 1");
                if (service.downloadState == 0) {
                    if (!StringUtils.isEqual(NetworkUtils.getNetworkType(AppContext.getContext()), "wifi")) {
                        // downloadTask is nulled after cancel(true), so a later broadcast finds no
                        // task and does not cancel it again.
                        if (service.downloadTask != null) {
                            service.downloadTask.cancel(true);
                            service.downloadTask = null;
                        }
                    }
                } else if (NetworkUtils.isNetworkConnected() && UpdateConfig.isInProgress()) {
                    service.runUpdateCheck(true);
                }
            }
        }
    }
}
