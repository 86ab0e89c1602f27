package com.sybelio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public final class TimeUtils {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    private TimeUtils() {
    }

    /**
     * 把毫秒时间戳（字符串）按 pattern 格式化；不是数字时原样返回
     */
    public static String formatTime(String millis, String pattern) {
        try {
            long time = Long.parseLong(millis.trim());
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
        } catch (RuntimeException e) {
            return millis;
        }
    }
}
