/*
 * Holds the process-wide statistics settings in one eagerly created singleton. Callers get it
 * through getInstance and fill it with init, which replaces every field in one call under the
 * instance lock.
 */
package com.sybelio.utils;

import android.content.Context;

import com.sybelio.log.Logger;

/**
 * 统计的全局设置：渠道、是否调试、统计选项，启动时由 SdkInitializer 设置
 */
public final class StatisticsManager {

    /**
     * 统计选项
     */
    public static class StatisticsOptions {
        /** 统计服务的应用 key */
        public String appKey;
        /** 是否上报崩溃 */
        public boolean catchCrash = true;
    }

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private Context context;
    private StatisticsOptions options;
    private boolean debug;
    private String channel;

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param options 为 null 时用默认选项
     */
    public synchronized void init(Context context, StatisticsOptions options, boolean debug, String channel) {
        this.context = context;
        // Null options fall back to defaults, so catchCrash stays true unless the caller passes
        // options that turn it off.
        this.options = options != null ? options : new StatisticsOptions();
        this.debug = debug;
        this.channel = channel;
        Logger.debug("StatisticsManager", "init channel=" + channel + " debug=" + debug);
    }
}
