/*
 * Keeps at most one receiver for ACTION_CLOSE_SYSTEM_DIALOGS registered on the application
 * context, with the static field marking whether it is registered. Errors in either step are
 * printed and swallowed.
 */
package com.sybelio.app;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sybelio.activity.HomeWatcherReceiver;
import com.sybelio.utils.AppContext;

public class HomeWatcherRegistry {

    private static HomeWatcherReceiver homeWatcher = null;

    public static void registerHomeWatcher() {
        try {
            if (homeWatcher == null) { // 若未初始化,则创建并注册
                homeWatcher = new HomeWatcherReceiver();
                final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                AppContext.getContext().registerReceiver(homeWatcher, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unregisterHomeWatcher(Context context) {
        try {
            if (homeWatcher != null) { // 解除注册
                // Pass the same context the receiver was registered on. If unregisterReceiver
                // throws, homeWatcher stays set and later registers are skipped.
                context.unregisterReceiver(homeWatcher);
                homeWatcher = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
