/*
 * Builds JSON log records and either writes them to the local log through Logger.saveLog or posts
 * them at once as a one-element JSON array through LogRequest. Most builders call addCommonInfo
 * and addAppInfo first and then write their own keys, so later keys replace earlier ones on
 * collision. Uploads read the static appId, logCategory and logUrl when each request is built, so
 * the setters affect only later requests, and errors go to RetryCallback or
 * RetryUserDefinedCallback. Timing statistics wait in pendingStatistics from startStatistic until
 * endStatistic or flushStatistics writes them locally.
 */
package com.sybelio.logupload;

import android.os.SystemClock;

import com.sybelio.app.AppLifecycleTracker;
import com.sybelio.app.UtilsHolder;
import com.sybelio.config.LogPaths;
import com.sybelio.config.ServerConfig;
import com.sybelio.log.Logger;
import com.sybelio.logupload.LogRequest.LogType;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.ProxySettings;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.ResultListener;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogReporter {
    /**
     * Used as the module and op of every timing record written by endStatistic and
     * flushStatistics.
     */
    private static final String STATS_PRODUCT_ID = "m_EXxXlXbF";
    private static final String STATS_PAGE_ID = "o_Hjh0m69B";
    public static final String KEY_URL = "url";
    public static final String KEY_IMG_DOMAIN = "imgDomain";
    public static final String KEY_RESULT = "result";
    public static final String KEY_MSG = "msg";
    public static final String KEY_NATIVE_LOAD_URL = "native_load_url";
    public static final String KEY_NATIVE_LOAD_URL_INFO = "native_load_url_info";
    public static final String KEY_LOG_ERROR = "log_error";
    public static final String KEY_LOG_NO_JSON_ARRAY = "log_no_jsonArray";
    /**
     * Starting count given to RetryCallback and RetryUserDefinedCallback; both stop resending once
     * the count is 1 or more, so with this value a failed upload goes straight to their local
     * fallback.
     */
    private static final int RETRY_TIMES = 1;
    // 重试次数
    private static final int RETRY_LIMIT = 1;
    /**
     * Positional keys for logWithArgs; at most five arguments are kept.
     */
    public static final String[] ARG_KEYS = {"s0", "s1", "s2", "s3", "s4"};

    /**
     * Added as en_version only by uploadInfo and uploadInfoToUrl.
     */
    private static String EN_VERSION = "1";

    // 设备信息
    public static ScreenUtils deviceInfo;
    // 进行中的耗时统计
    private static Map<String, Map<String, Object>> pendingStatistics = new ConcurrentHashMap<String, Map<String, Object>>();
    /**
     * Product name used by retrySend and by sendRequest when no app name is given; it is empty
     * until a setter runs.
     */
    public static String appId = "";
    /**
     * While this is empty, LogRequest keeps its built-in URL.
     */
    public static String logUrl = "";
    /**
     * Category used by retrySend, and also the default category of every new LogRequest.
     */
    public static String logCategory = "normal";

    /**
     * 设置日志信息，已过期，不推荐使用。设置日志接口地址和固定参数
     *
     * @param screenUtils 设备信息
     * @param appName     app名
     * @param url         日志接口地址
     */
    @Deprecated
    public static void init(ScreenUtils screenUtils, String appName, String url) {
        // CrashUploadCallback reads deviceInfo for system_version, while addCommonInfo takes
        // device fields from UtilsHolder.getHelper() instead.
        deviceInfo = screenUtils;
        LogReporter.appId = appName;
        LogReporter.logUrl = url;
    }

    /**
     * 设置日志的app和url信息
     *
     * @param productId app名
     * @param url       日志接口地址
     */
    public static void setProductAndUrl(String productId, String url) {
        appId = productId;
        logUrl = url;
    }

    /**
     * 设置日志的category, app和url信息
     *
     * @param productId app名
     * @param category  category
     * @param url       日志接口地址
     */
    public static void setCategoryAndUrl(String productId, String category, String url) {
        // The category affects UP_LOAD_LOG uploads sent through retrySend; calls that pass their
        // own category, such as logNetworkError, do not use it.
        appId = productId;
        logCategory = category;
        logUrl = url;
    }

    /**
     * 设置日志接口地址
     *
     * @param url 日志接口地址
     */
    public static void setUrl(String url) {
        LogReporter.logUrl = url;
    }

    /**
     * 记录日志
     *
     * @param module 模块名
     * @param op     操作名
     */
    public static void logEvent(String module, String op) {
        // Only saves locally through logLocal; nothing is uploaded.
        logLocal(module, op, null);
    }

    /**
     * Same as logEvent.
     */
    public static void record(String module, String op) {
        logEvent(module, op);
    }

    /**
     * 本地记录日志，不上传
     *
     * @param module 模块名
     * @param op     操作名
     * @param m      自定义参数对象
     */
    public static void logLocal(String module, String op, Map<String, Object> m) {

        // Keys go in as common info, app info, module and op, then the map, so a map key such as
        // "time" or "module" replaces the earlier value.
        try {
            JSONObject data = new JSONObject();
            addCommonInfo(data);
            addAppInfo(data);
            data.put("module", module);
            data.put("op", op);
            if (m != null) {
                for (String key : m.keySet()) {
                    // Null map values are skipped rather than stored.
                    if (m.get(key) != null) {
                        data.put(key, m.get(key));
                    }
                }
            }
            Logger.saveLog("", data.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传信息
     *
     * @param module 模块名
     * @param op     操作名
     * @param m      自定义参数对象
     */
    public static void uploadInfo(String module, String op, Map<String, Object> m) {
        // Same record as logLocal plus en_version, but uploaded as UP_LOAD_INFO; that URL gets the
        // ":app_list" suffix, so logCategory has no effect here.
        try {
            JSONObject data = new JSONObject();
            addCommonInfo(data);
            addAppInfo(data);
            data.put("module", module);
            data.put("op", op);
            data.put("en_version", EN_VERSION);

            if (m != null) {
                for (String key : m.keySet()) {
                    if (m.get(key) != null) {
                        data.put(key, m.get(key));
                    }
                }
            }
            retrySend(data.toString(), RETRY_TIMES, LogType.UP_LOAD_INFO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 以指定的app名上传信息
     *
     * @param module  模块名
     * @param op      操作名
     * @param m       自定义参数对象
     * @param appName 指定的app名，为空时使用默认app名
     */
    public static void uploadInfoToUrl(String module, String op, Map<String, Object> m, String appName) {
        try {
            JSONObject data = new JSONObject();
            addCommonInfo(data);
            addAppInfo(data);
            data.put("module", module);
            data.put("op", op);
            data.put("en_version", EN_VERSION);
            if (m != null) {
                for (String key : m.keySet()) {
                    if (m.get(key) != null) {
                        data.put(key, m.get(key));
                    }
                }
            }
            // The empty category becomes "behaviour" and so the default, and for UP_LOAD_INFO the
            // category is not part of the URL anyway.
            sendRequest(data.toString(), RETRY_TIMES, LogType.UP_LOAD_INFO, appName, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传日志
     *
     * @param module 模块名
     * @param op     操作名
     * @param m      自定义参数对象
     */
    public static void uploadLog(String module, String op, Map<String, Object> m) {
        // Uploaded as UP_LOAD_LOG under appId and logCategory; if the upload fails, RetryCallback
        // writes the payload to the local log instead.
        try {
            JSONObject data = new JSONObject();
            addCommonInfo(data);
            addAppInfo(data);
            data.put("module", module);
            data.put("op", op);
            if (m != null) {
                for (String key : m.keySet()) {
                    if (m.get(key) != null) {
                        data.put(key, m.get(key));
                    }
                }
            }
            retrySend(data.toString(), RETRY_TIMES, LogType.UP_LOAD_LOG);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传日志事件
     *
     * @param module 模块名
     * @param op     操作名
     */
    public static void uploadLogEvent(String module, String op) {
        uploadLog(module, op, null);
    }

    /**
     * 上传json日志信息
     *
     * @param jsonInfo json日志格式信息
     */
    public static void uploadJsonLog(String jsonInfo) {
        try {
            // jsonInfo must be a JSON object; its keys stay unless addCommonInfo sets the same
            // key, and app info is not added.
            JSONObject data = new JSONObject(jsonInfo);
            addCommonInfo(data);
            retrySend(data.toString(), RETRY_TIMES, LogType.UP_LOAD_LOG);
        } catch (JSONException e) {
            // Text that is not a JSON object, for example "[1]" or plain words, is uploaded raw as
            // etc under module FromJSLog and op NO_JSON.
            e.printStackTrace();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("etc", jsonInfo);
            uploadLog("FromJSLog", "NO_JSON", map);
        }
    }

    /**
     * Adds app and user_agent from LogPaths; every caller here runs it after addCommonInfo.
     */
    public static void addAppInfo(JSONObject data) throws JSONException {
        data.put("app", LogPaths.appName);
        data.put("user_agent", LogPaths.userAgent);
    }

    /**
     * Optional fields appear only when their source has a value: server_type when the environment
     * is non-empty, wifi_info on "wifi" networks, and system_version, model and uuid when
     * UtilsHolder has a helper.
     */
    public static void addCommonInfo(JSONObject data) throws JSONException {
        // 创建时间
        String nowTime = StringUtils.getFormattedTime();
        // userId
        String userId = PreferenceUtil.getString("shared_preferences_set", "login_user_id", "");
        if (!StringUtils.isEmpty(ServerConfig.getEnvironment())) {
            data.put("server_type", ServerConfig.getEnvironment());
        }
        data.put("userid", userId);
        data.put("os", "android");
        data.put("time", nowTime);
        String sesstionId = getSessionId();
        data.put("session_id", sesstionId);

        String connectNet = NetworkUtils.getNetworkType(AppContext.getContext());
        data.put("network", connectNet);
        if ("wifi".equals(connectNet)) {
            String wifiInfo = StringUtils.getWifiInfo(AppContext.getContext());
            data.put("wifi_info", wifiInfo);
        }
        // 添加版本信息
        data.put("native_version", StringUtils.getVersionName(AppContext.getContext()));
        data.put("native_version_code", StringUtils.getVersionCode(AppContext.getContext()));
        data.put("channel", StringUtils.getMetaData(AppContext.getContext(), "UMENG_CHANNEL"));
        // 添加设备信息
        ScreenUtils helper = UtilsHolder.getHelper();
        if (helper != null) {
            data.put("system_version", helper.getSystemVersion());
            data.put("model", helper.getModel());
            data.put("uuid", helper.getUuid());
        }
        // Formats are "name/cores/max/min" for cpu, "available/total" for memory and
        // "width/height" for screen; one exception here drops the remaining keys too, so a failing
        // CPU probe leaves out cpu, memory and screen while the rest of the record is still built.
        try {
            // 添加cpu
            data.put("cpu", StringUtils.getCpuName() + "/" + StringUtils.getCpuCoreCount() + "/" + StringUtils.getCpuMaxFrequency() + "/" + StringUtils.getCpuMinFrequency());
            // 添加内存
            data.put("memory", StringUtils.getAvailableMemory(AppContext.getContext()) + "/" + StringUtils.getTotalMemory(AppContext.getContext()));
            // 添加屏幕
            data.put("screen", ScreenUtils.getScreenWidth() + "/" + ScreenUtils.getScreenHeight());
        } catch (Exception e) {

        }

        // 是否使用代理
        boolean isProxyActive = ProxySettings.getInstance().isProxyEnabled();
        data.put("use_proxy", isProxyActive);
        // 是否使用kcp
        boolean isUseKcp = ProxySettings.getInstance().isKcpEnabled();
        // use_kcp is written only when both KCP and the proxy are on, so it is either true or
        // absent.
        if (isUseKcp && isProxyActive) {
            data.put("use_kcp", isUseKcp);
        }
    }

    /**
     * Package-private so RetryCallback can resend with the configured appId and logCategory.
     */
    static void retrySend(String appendData, int retryTimes, LogType type) throws JSONException {
        sendRequest(appendData, retryTimes, type, appId, logCategory);
    }

    /**
     * An empty appName falls back to appId. An empty category becomes "behaviour", the value
     * LogRequest ignores in favour of its default category.
     */
    private static void sendRequest(String appendData, int retryTimes, LogType type, String appName, String category) throws JSONException {
        // appendData is parsed again, so it must be a JSON object; the body is always a JSON array
        // holding that one object.
        JSONArray jsonArray = new JSONArray();
        JSONObject data = new JSONObject(appendData);
        jsonArray.put(data);
        // The listener keeps the original string so a resend can rebuild the same body.
        ResultListener listener = new RetryCallback(retryTimes, type, appendData);
        if (StringUtils.isEmpty(appName)) {
            appName = appId;
        }
        if (StringUtils.isEmpty(category)) {
            category = "behaviour";
        }
        new LogRequest<LogBody, BaseResponse>(
                new ResultParser<BaseResponse>(), listener, type, appName, category, logUrl).request(new LogBody(jsonArray.toString()), false,
                HttpUtils.HttpMethod.HTTP_METHOD_POST_COMPRESS);
    }

    /**
     * url is the request URL, and LogRequest keeps its default URL when it is empty. The
     * callback receives appendData and url in its appendData and url slots. Its retry passes
     * them back in this same order.
     */
    static void sendUserDefinedRequest(String appendData, int retryTimes, String url,
                                       String module, String op) throws JSONException {
        // As in sendRequest, the body is a one-element array; the parsed object also goes to the
        // callback, which saves it locally if the upload finally fails.
        JSONArray jsonArray = new JSONArray();
        JSONObject data = new JSONObject(appendData);
        jsonArray.put(data);

        ResultListener listener = new RetryUserDefinedCallback(retryTimes, data, module,
                op, appendData, url);
        // No app name is passed, and for UP_LOAD_USER_DEFINE LogRequest sends to the bare url with
        // no "_c" parameter.
        new LogRequest<LogBody, BaseResponse>(new ResultParser<BaseResponse>(), listener,
                LogType.UP_LOAD_USER_DEFINE, "", url).request(new LogBody(jsonArray.toString()),
                false, HttpUtils.HttpMethod.HTTP_METHOD_POST_COMPRESS);
    }

    /**
     * 上传自定义日志
     *
     * @param m       参数map
     * @param url 日志接口地址
     * @param module 上传失败时本地记录的模块名
     * @param op 上传失败时本地记录的操作名
     */
    public static void uploadUserInfo(Map<String, Object> m, String url, String module,
                                      String op) {
        // Builds its own field set instead of calling addCommonInfo: user_id, agent, version,
        // system, system_version and time, with time from getCurrentTimeString rather than
        // getFormattedTime; map entries may replace any of them.
        try {
            JSONObject data = new JSONObject();

            String userId = PreferenceUtil.getString("shared_preferences_set", "login_user_id", "");
            String nowTime = StringUtils.getCurrentTimeString();

            data.put("user_id", userId);
            data.put("agent", LogPaths.userAgent);
            data.put("version", StringUtils.getVersionName(AppContext.getContext()));
            data.put("system", "android");
            ScreenUtils helper = UtilsHolder.getHelper();
            if (helper != null) {
                data.put("system_version", helper.getSystemVersion());
            }
            data.put("time", nowTime);
            if (m != null) {
                for (String key : m.keySet()) {
                    if (m.get(key) != null) {
                        data.put(key, m.get(key));
                    }
                }
            }
            sendUserDefinedRequest(data.toString(), RETRY_TIMES, url,
                    module, op);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getSessionId() {
        String sesstionId = AppLifecycleTracker.getInstance().getSessionId();
        // When no ID exists yet, AppLifecycleTracker is asked to generate one and is then read
        // again.
        if (StringUtils.isEmpty(sesstionId)) {
            AppLifecycleTracker.getInstance().generateSessionId();
            sesstionId = AppLifecycleTracker.getInstance().getSessionId();
        }
        return sesstionId;
    }

    /**
     * The start is stored under productId + "_" + pageId; starting the same key again replaces the
     * pending entry and restarts its timer.
     */
    public static void startStatistic(String productId, String pageId, String etc, Map<String, Object> args) {
        try {
            // The map is concurrent, but the lock keeps each lookup, update and remove sequence
            // atomic across startStatistic, endStatistic and flushStatistics.
            synchronized (pendingStatistics) {
                String key = productId + "_" + pageId;

                // A caller's map is filled in place, not copied.
                if (args == null) {
                    args = new HashMap<String, Object>();
                }

                // These entries overwrite any caller values with the same keys.
                args.put("table", "time_statistics");

                // etc becomes a nested object when it parses as JSON and is otherwise kept as
                // text.
                try {
                    args.put("etc", new JSONObject(etc));
                } catch (Exception e) {
                    args.put("etc", etc);
                }

                args.put("pageId", pageId);
                args.put("productId", productId);
                // duration holds the start time in milliseconds from elapsedRealtime until the
                // timer ends, when the elapsed time replaces it.
                args.put("duration", SystemClock.elapsedRealtime());
                pendingStatistics.put(key, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no start is pending for the key.
     */
    public static void endStatistic(String productId, String pageId, String etc) {
        try {
            synchronized (pendingStatistics) {
                String key = productId + "_" + pageId;

                Map<String, Object> args = pendingStatistics.get(key);
                if (args != null) {
                    // Example: a start at 10000 ms and an end at 12500 ms give a duration of 2500.
                    long duration = (Long) args.get("duration");
                    duration = SystemClock.elapsedRealtime() - duration;
                    args.put("duration", duration);

                    // Timing records are only saved locally, and the key is then freed for a new
                    // start.
                    logLocal(STATS_PRODUCT_ID, STATS_PAGE_ID, args);
                    pendingStatistics.remove(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends every pending timer at the current moment, saves each record locally and then empties
     * the map.
     */
    public static void flushStatistics() {
        try {
            synchronized (pendingStatistics) {
                Collection<Map<String, Object>> values = pendingStatistics.values();
                if (values.size() != 0) {
                    for (Map<String, Object> value : values) {
                        long duration = (Long) value.get("duration");
                        duration = SystemClock.elapsedRealtime() - duration;
                        value.put("duration", duration);
                        logLocal(STATS_PRODUCT_ID, STATS_PAGE_ID, value);
                    }
                    pendingStatistics.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: logWithArgs("m", "op", "a", null) stores s0 as "a" and s1 through s4 as "", and
     * arguments after the fifth are dropped.
     */
    public static void logWithArgs(String module, String op, String... args) {
        JSONObject data = new JSONObject();
        try {
            int argc = args.length;
            int keyc = ARG_KEYS.length;

            for (int i = 0; i < argc && i < keyc; i++) {
                // Empty or null arguments become "" so all five keys are always present.
                if (StringUtils.isEmpty(args[i])) {
                    data.put(ARG_KEYS[i], "");
                } else {
                    data.put(ARG_KEYS[i], args[i]);
                }
            }
            // 填入空值
            for (int i = argc; i < keyc; i++) {
                data.put(ARG_KEYS[i], "");
            }
            // The five keys travel as one JSON string in the etc field, not as top-level keys.
            logWithEtc(module, op, data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logWithEtc(String module, String op, String etc) {
        Map<String, Object> data = new HashMap<String, Object>();
        // server_type is written again from the map after addCommonInfo, and logLocal leaves it
        // out when the environment is null.
        data.put("server_type", ServerConfig.getEnvironment());
        data.put("etc", etc);
        data.put("_lv", 6);
        logLocal(module, op, data);
    }

    public static void logNativeLoad(String url, String msg, boolean result) {
        // The load result is recorded locally only while a network connection is present;
        // otherwise nothing is written.
        boolean isConnect = NetworkUtils.isNetworkConnected();
        if (isConnect) {
            Map<String, Object> logData = new HashMap<String, Object>();
            try {
                logData.put(KEY_URL, url);
                logData.put(KEY_RESULT, result);
                logData.put(KEY_MSG, msg);
                logLocal(KEY_NATIVE_LOAD_URL, KEY_NATIVE_LOAD_URL_INFO, logData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void logNetworkError(String ips) {
        try {
            JSONObject data = new JSONObject();
            addCommonInfo(data);
            addAppInfo(data);
            data.put("table", "vox_logs#nwerr");
            // ips must be JSON array text; otherwise a JSONException is printed and nothing is
            // sent.
            data.put("errorips", new JSONArray(ips));
            // Sent under product "vox_logs" and category "nwerr", so the URL ends in
            // "&_c=vox_logs:nwerr".
            sendRequest(data.toString(), RETRY_TIMES, LogType.UP_LOAD_LOG, "vox_logs", "nwerr");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
