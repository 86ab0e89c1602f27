package com.sybelio.teacher;

import android.app.Application;

import com.sybelio.app.EventCenter;
import com.sybelio.config.ServerConfig;
import com.sybelio.init.SdkInitializer;
import com.sybelio.utils.StringUtils;

/**
 * The teacher app's process: starts the shared context, preferences, statistics and event centre,
 * and points the app at the stored server before any screen opens.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String channel = StringUtils.getMetaData(this, "UMENG_CHANNEL");
        SdkInitializer.init(this, AppConfig.appName, AppConfig.isDebug(), StringUtils.isEmpty(channel) ? "100101" : channel);
        EventCenter.init();
        AppConfig.rebuildBaseUrl();
        ServerConfig.init(AppConfig.appName, AppConfig.baseUrl.replace("://api.", "://www."), AppConfig.API_BASE_URL,
                AppConfig.serverType);
    }
}
