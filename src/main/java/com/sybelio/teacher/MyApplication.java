/*
 * Starts the app's shared services in a fixed order when the process starts and keeps one static
 * handle on itself. Preferences come first because the stored server is read from them. AppConfig
 * is then resolved and pushed to the library code by pointAtServer, before anything that uses
 * those addresses is set up. pointAtServer is also the entry point for re-pointing the library
 * after the server changes. ForegroundRefresher, registered last, watches activity starts and
 * stops to reload the teacher's info on a return from the background.
 */
package com.sybelio.teacher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.umeng.analytics.AnalyticsConfig;
import com.sybelio.app.AppLifecycleTracker;
import com.sybelio.app.EventCenter;
import com.sybelio.app.EventDatabaseStorage;
import com.sybelio.app.EventNotificationManager;
import com.sybelio.config.LogPaths;
import com.sybelio.config.ServerConfig;
import com.sybelio.download.update.manager.UpdateManager;
import com.sybelio.download.update.ui.UpdateConfig;
import com.sybelio.init.SdkInitializer;
import com.sybelio.library.engine.RecordEngineFactory;
import com.sybelio.library.engine.tcp.DnsResolver;
import com.sybelio.library.router.Router;
import com.sybelio.logupload.LogReporter;
import com.sybelio.network.proxy.ProxyPolicyManager;
import com.sybelio.service.ServiceRegistry;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.data.StatParams;
import com.sybelio.teacher.data.TeacherInfoManager;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.module.dialog.DialogFactory;
import com.sybelio.teacher.module.webview.WebViewServiceHandler;
import com.sybelio.teacher.router.AppRouteTable;
import com.sybelio.utils.StatisticsManager;
import com.sybelio.utils.StringUtils;

/**
 * 老师端Application：启动时初始化全局上下文、配置、事件中心和统计
 */
public class MyApplication extends Application {

    /**
     * Set at the start of onCreate and null before it.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // 渠道
        String channel = StringUtils.getMetaData(this, "UMENG_CHANNEL");
        // The channel is read from the manifest meta-data; when it is empty, a fixed default
        // channel id is passed to the statistics and update setup.
        StatisticsManager.StatisticsOptions options = new StatisticsManager.StatisticsOptions();
        options.appKey = AppConfig.APP_KEY;
        // Global context, log name, preferences, statistics and the home watcher; preferences must
        // be ready before the stored server is read below.
        SdkInitializer.init(this, AppConfig.appName, AppConfig.isDebug(), options,
                StringUtils.isEmpty(channel) ? "100101" : channel);
        AnalyticsConfig.setChannel(channel);

        // 服务器环境
        AppConfig.rebuildBaseUrl();
        // Must follow rebuildBaseUrl, because it reads AppConfig's fields, which until then still
        // hold prod.
        pointAtServer();
        // 日志上报地址
        LogReporter.setProductAndUrl(AppConfig.appName, LogPaths.ALERT_LOG_URL);

        // 升级：检查参数（老师端的请求不带 app secret 签名）、老师端样式的升级对话框、前台时发现新版本的提示
        UpdateConfig.setParams(AppConfig.appName, AppConfig.APP_KEY, "", StatParams.buildStatParams(),
                TeacherMainActivity.class, StringUtils.isEmpty(channel) ? "100101" : channel);
        UpdateManager.getInstance().setDialogProvider(new DialogFactory());
        UpdateManager.getInstance().setUpdateNoticeCallback(new UpdateNoticeListener());

        // 网络代理策略（请求带上面的 app_product_id）
        ProxyPolicyManager.getInstance().start();

        // 事件中心（需在主线程初始化）
        EventCenter.init();
        EventNotificationManager.init(new EventDatabaseStorage(this));

        // 路由表
        Router.init(this, new AppRouteTable());
        // 库模块（口语交际结果页）通过 "webview" 服务打开网页
        ServiceRegistry.register("webview", new WebViewServiceHandler());
        // 口语评测引擎（评分地址由 pointAtServer 设好）
        RecordEngineFactory.init(this);

        // 会话统计
        AppLifecycleTracker.getInstance().init(this);

        registerActivityLifecycleCallbacks(new ForegroundRefresher());
    }

    /**
     * Points the library code at AppConfig's server, at start and when the teacher picks another:
     * the requests and pages (ServerConfig) and the scoring of recordings (the scoring socket at
     * /vox and the http scoring at /score of the same host).
     */
    public static void pointAtServer() {
        // Pages are served by the www host of the api host.
        ServerConfig.init(AppConfig.appName, AppConfig.baseUrl.replace("://api.", "://www."), AppConfig.API_BASE_URL,
                AppConfig.serverType);
        DnsResolver.setServers(AppConfig.baseUrl.replaceFirst("^http", "ws") + "/vox", AppConfig.API_BASE_URL + "score");
    }

    /**
     * Counts the started activities. When the app comes back to the foreground on a screen that
     * keeps auto refresh on, the signed-in teacher's info is loaded again (the result is only
     * cached).
     */
    private static class ForegroundRefresher implements ActivityLifecycleCallbacks {
        /**
         * Activities between onStart and onStop; zero means the app is in the background.
         */
        private int startedCount = 0;
        /**
         * False at launch, so the first start never triggers a reload.
         */
        private boolean wasInBackground = false;

        @Override
        public void onActivityStarted(Activity activity) {
            // The post-increment tests the count before this start, so only the step from 0 to 1
            // after a real background period reloads; moving between the app's own screens keeps
            // the count above zero, since Android starts the new screen before stopping the old
            // one.
            if (startedCount++ == 0 && wasInBackground) {
                wasInBackground = false;
                // Activities of any other class count as having auto refresh off.
                boolean autoRefresh = activity instanceof MyBaseActivity
                        ? ((MyBaseActivity) activity).isAutoRefresh()
                        : activity instanceof MyBaseFragmentActivity
                                && ((MyBaseFragmentActivity) activity).isAutoRefresh();
                // Skipped when nobody is signed in.
                if (autoRefresh && LoginManager.isLoggedIn()) {
                    TeacherInfoManager.getInstance().loadTeacherInfo(activity, null);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The guard keeps the count from going below zero if a stop arrives without a matching
            // start.
            if (startedCount > 0 && --startedCount == 0) {
                wasInBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
