/*
 * Every method forwards straight to StatisticsHelper. The four list forms call logWithArgs with
 * the values, and the two single-string forms call logWithEtc. Each varargs method and its array
 * twin differ only in how the caller passes the values.
 */
package com.sybelio.teacher.common;

import com.sybelio.teacher.data.StatisticsHelper;

/**
 * 统计打点: the event names the screens use, written to the app's event log through
 * StatisticsHelper. Slot values go into s0..s4; a single detail string goes into etc.
 */
public final class Analytics {

    /**
     * Private, so the class is only used through its static methods.
     */
    private Analytics() {
    }

    /**
     * Called with no values, varargs passes an empty array, never null.
     */
    public static void onEvent(String category, String event, String... values) {
        StatisticsHelper.logWithArgs(category, event, values);
    }

    public static void onEventWithParams(String category, String event, String[] values) {
        StatisticsHelper.logWithArgs(category, event, values);
    }

    public static void logEvent(String category, String event, String... values) {
        StatisticsHelper.logWithArgs(category, event, values);
    }

    public static void logEventWithValues(String category, String event, String[] values) {
        StatisticsHelper.logWithArgs(category, event, values);
    }

    public static void logEventWithParams(String category, String event, String params) {
        StatisticsHelper.logWithEtc(category, event, params);
    }

    public static void trackEvent(String category, String event, String params) {
        StatisticsHelper.logWithEtc(category, event, params);
    }
}
