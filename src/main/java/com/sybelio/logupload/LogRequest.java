/*
 * Builds the request URI for a log upload by appending a "_c" parameter made of the app name and a
 * suffix chosen by the LogType, and sends no cookies. Callers give the product, category and URL
 * in the constructor. An empty URL keeps the built-in default, and the category "behaviour" keeps
 * the one taken from LogReporter.logCategory when the request is created.
 */
package com.sybelio.logupload;

import android.net.Uri;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.BaseRequest;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.ResponseParser;
import com.sybelio.network.request.ResultListener;
import com.sybelio.utils.StringUtils;

public class LogRequest<P extends ApiParameter, R extends BaseResponse> extends BaseRequest<P, R> {
    // 默认的category
    private static final String CATEGORY_NORMAL = "normal";
    // 崩溃的category
    private static final String CATEGORY_CRASH = "crash";
    private LogType logType = LogType.UP_LOAD_LOG;
    private String appName = "app_example_android";
    private String logUrl = "http://log.example/log?_l=alert&_type=2";
    /**
     * Read from LogReporter.logCategory each time a request object is created, before the
     * constructor body can replace it.
     */
    private String category = LogReporter.logCategory;

    public LogRequest(ResponseParser<R> parser, ResultListener listener, LogType uploadLogType, String appName, String category, String logUrl) {
        super(parser, listener);
        this.logType = uploadLogType;
        this.appName = appName;
        // "behaviour" marks "use the default"; any other value is taken as given.
        if (!StringUtils.isEqual(category, "behaviour")) {
            this.category = category;
        }
        if (!StringUtils.isEmpty(logUrl)) {
            this.logUrl = logUrl;
        }
    }

    public LogRequest(ResponseParser<R> parser, ResultListener listener, LogType uploadLogType, String appName, String logUrl) {
        // Passes that marker, so the default category applies.
        this(parser, listener, uploadLogType, appName, "behaviour", logUrl);
    }

    @Override
    protected String getCookies() {
        return "";
    }

    @Override
    protected Uri getBaseReqUri() {
        // 日志接口地址
        StringBuilder builder = new StringBuilder(logUrl);
        // 设置app名
        builder.append("&").append("_c=").append(appName);
        // Example with appName "shop": UP_LOAD_LOG with category "pay" gives "&_c=shop:pay",
        // UP_LOAD_CRASH gives "&_c=shop:crash" and UP_LOAD_INFO gives "&_c=shop:app_list".
        if (logType == LogType.UP_LOAD_LOG) {
            builder.append(":").append(category);
        } else if (logType == LogType.UP_LOAD_CRASH) {
            builder.append(":crash");
        } else if (logType == LogType.UP_LOAD_INFO) {
            builder.append(":app_list");
        } else if (logType == LogType.UP_LOAD_USER_DEFINE) {
            // User-defined uploads drop the "_c" part and use logUrl exactly as given.
            builder = new StringBuilder(logUrl);
        }
        String uri = builder.toString();
        return Uri.parse(uri);
    }

    public enum LogType {
        UP_LOAD_LOG, UP_LOAD_CRASH, UP_LOAD_INFO, UP_LOAD_USER_DEFINE
    }

}
