// Stand-in for Umeng's AnalyticsConfig (com.umeng.analytics): holds the channel that the
// analytics stand-in (MobclickAgent) writes into its local log. Nothing is sent anywhere.
package com.umeng.analytics;

public class AnalyticsConfig {

    static volatile String channel = "";

    public static void setChannel(String channel) {
        AnalyticsConfig.channel = channel == null ? "" : channel;
    }
}
