/*
 * Single entry point that wires up the SDK's static helpers in order: application context, log app
 * name, preferences, statistics, home-watcher registration, then optional async cache cleanup. It
 * must run before any ApiManager request, since CommonParams reads AppContext and PreferenceUtil
 * while building parameters.
 */
package com.sybelio.init;

import android.content.Context;

import com.sybelio.app.HomeWatcherRegistry;
import com.sybelio.config.LogPaths;
import com.sybelio.download.CacheFsManager;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StatisticsManager;

public final class SdkInitializer {
    private SdkInitializer() {
    }

    /**
     * The shorter overloads default enableCacheCleanup to true; the four-argument form also passes
     * null statistics options.
     */
    public static void init(Context context, String appName, boolean isDebug, StatisticsManager.StatisticsOptions options,  String channel) {
        init(context, appName, isDebug, options, channel, true);
    }

    public static void init(Context context, String appName, boolean isDebug, StatisticsManager.StatisticsOptions options,  String channel, boolean enableCacheCleanup) {
        AppContext.init(context);
        LogPaths.setAppName(appName);
        PreferenceUtil.init(context);
        StatisticsManager.getInstance().init(context, options,isDebug, channel);
        HomeWatcherRegistry.registerHomeWatcher();
        if (enableCacheCleanup) {
            CacheFsManager.clearCacheAsync(context);
        }
    }

     public static void init(Context context, String appName, boolean isDebug,  String channel) {
        init(context, appName, isDebug, null, channel, true);
    }
}
