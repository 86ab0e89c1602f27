/*
 * Broadcast receiver that treats the recent-apps button as the app leaving the foreground: on a
 * close-system-dialogs broadcast whose reason extra is recentapps, it flushes statistics and
 * clears the Logger callback, as the base activities do in onPause.
 */
package com.sybelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sybelio.log.Logger;
import com.sybelio.logupload.LogReporter;

public class HomeWatcherReceiver extends BroadcastReceiver {
    private static final String SYSTEM_REASON_RECENT_APPS = "recentapps";
    private static final String EXTRA_REASON = "reason";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Logger.debug("watcher","onReceive: action: " + action);
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(EXTRA_REASON);
            // Calling equals on the constant means a missing reason extra simply does not match.
            if (SYSTEM_REASON_RECENT_APPS.equals(reason)) {
                Logger.debug("watcher","onReceive: action: " + "write");

                LogReporter.flushStatistics();
                Logger.setCallback(null);

            }
        }

    }
}
