/*
 * Builds log, crash, behaviour and remote report directory paths under a fixed root and a per-app
 * folder. It also keeps the app name and the User-Agent text used with them. The directory getters
 * read appName on each call, so setAppName must run first for the paths to use the real app
 * folder.
 */
package com.sybelio.config;

import com.sybelio.utils.AppContext;
import com.sybelio.utils.StringUtils;

/**
 * 日志目录
 */
public final class LogPaths {
    public static final String PICTURES_DIR = "/Pictures/";
    public static final String LOG_DIR = "/log/";
    public static final String CRASH_REPORT_DIR = "/crash_report/";
    public static final String BEHAVIOUR_REPORT_DIR = "/behaviour_report/";
    public static final String REMOTE_REPORT_DIR = "/remote_report/";

    public static final String LOG_EXTENSION = ".log";
    public static final String CRASH_EXTENSION = ".crash";
    public static final String BEHAVIOUR_EXTENSION = ".behaviour";
    public static final String REMOTE_EXTENSION = ".remote";

    public static final String ALERT_LOG_URL = "http://log.vendor.example/log?_l=alert&_type=2";

    public static final String ANDROID_TAG = "/(android)";

    public static String appName = "vendor";	//项目名称
    public static String userAgent = "";// User-Agent字段

    /**
     * Skips empty input and leaves both appName and userAgent unchanged. userAgent stays empty
     * until a non-empty name is set.
     */
    public static void setAppName(String appNamein) {
        if (!StringUtils.isEmpty(appNamein)) {
            LogPaths.appName = appNamein;
            LogPaths.userAgent = LogPaths.appName + ANDROID_TAG + " " + StringUtils.valueOf(AppContext.get());
        }
    }

    // 自定义做区分的日志目录是 [根目录]/[自定义文件夹名]/log
    private static final String ROOT_DIR = "/vendor/";

    public static String getLogDir(){
        // Joins the pieces in order: root, app name, then subfolder, with a slash added between
        // each.
        return ROOT_DIR + "/" + appName + "/" + LOG_DIR;
    }

    public static String getCrashReportDir(){
        return ROOT_DIR + "/" + appName + "/" + CRASH_REPORT_DIR;
    }

    public static String getBehaviourReportDir(){
        return  ROOT_DIR + "/" + appName + "/" + BEHAVIOUR_REPORT_DIR;
    }

    public static String getRemoteReportDir(){
        return ROOT_DIR + "/" + appName + "/" + REMOTE_REPORT_DIR;
    }

    private LogPaths() {
    }
}
