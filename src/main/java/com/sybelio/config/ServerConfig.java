/*
 * Stores the app id, URLs and environment in static fields and keeps NativeUtil initialized with
 * the matching app id and environment. The three-argument init passes "prod" to NativeUtil and
 * sets a fixed API base URL, but leaves environment unassigned. The four-argument init takes both
 * from the caller and leaves channel unassigned.
 */
package com.sybelio.config;

import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.StringUtils;

public class ServerConfig {
    private static String appId;
    private static String channel;
    private static String webUrl;
    private static String environment;
    private static String apiUrl;

    public static void init(String appId, String channel, String webView) {
        ServerConfig.appId = appId;
        ServerConfig.channel = channel;
        webUrl = webView;
        NativeUtil.init(appId, "prod");
        apiUrl = "https://api.vendor.example/";
    }

    public static void init(String appId, String webUrl, String apiUrl, String environment) {
        ServerConfig.appId = appId;
        ServerConfig.webUrl = webUrl;
        ServerConfig.apiUrl = apiUrl;
        ServerConfig.environment = environment;
        NativeUtil.init(appId, ServerConfig.environment);
    }

    public static String getAppId() {
        return appId;
    }

    public static String getWebUrl() {
        return webUrl;
    }

    public static void setWebUrl(String webUrl) {
        ServerConfig.webUrl = webUrl;
    }

    public static String getEnvironment() {
        return environment;
    }

    /**
     * Re-initializes NativeUtil with the appId from an earlier init, so init must be called first.
     */
    public static void setEnvironment(String environment) {
        ServerConfig.environment = environment;
        NativeUtil.init(appId, environment);
    }

    public static boolean isTestEnvironment() {
        return StringUtils.isEqual(environment, "test");
    }

    public static String getApiUrl() {
        return apiUrl;
    }

    /**
     * Changes only the stored URL; NativeUtil is not re-initialized.
     */
    public static void setApiUrl(String apiUrl) {
        ServerConfig.apiUrl = apiUrl;
    }
}
