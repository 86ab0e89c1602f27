/*
 * Builds a parameter map for one audio-player log event and passes it, with its type and category,
 * to LogReporter.logLocal. The map always carries ServerConfig's environment and log level 3.
 * err_code is added only when errCode is non-zero, and etc only when desc is non-empty.
 */
package com.sybelio.library.audioplayer1.stats;

import com.sybelio.config.ServerConfig;
import com.sybelio.logupload.LogReporter;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class StatsReporter {

    private static final String serverTypeKey = "server_type";
    private static final String etcKey = "etc";
    private static final String errCodeKey = "err_code";
    private static final String lvKey = "_lv";
    // 音频播放器日志等级
    private static final int logLevel = 3;

    public static void report(String type, String category, int errCode, String desc) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put(serverTypeKey, ServerConfig.getEnvironment());
        if (errCode != 0) {
            paramMap.put(errCodeKey, errCode);
        }
        if (!StringUtils.isEmpty(desc)) {
            paramMap.put(etcKey, desc);
        }
        paramMap.put(lvKey, logLevel);
        LogReporter.logLocal(type, category, paramMap);
    }

    public static void report(String type, String category) {
        // The -1 passed here is non-zero, so err_code -1 is still recorded, while the null desc
        // adds no etc.
        report(type, category, -1, null);
    }
}
