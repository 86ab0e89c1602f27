// Stand-in for Umeng's MobclickAgent (com.umeng.analytics), the analytics service's client: a
// plain stand-in that records nothing outward. It measures how long each page stays visible and
// writes that to the local log, with the channel set in AnalyticsConfig.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static final Map<String, Long> resumedAt = new HashMap<>();

    public static void onResume(Context context) {
        synchronized (resumedAt) {
            resumedAt.put(context.getClass().getName(), SystemClock.elapsedRealtime());
        }
    }

    public static void onPause(Context context) {
        Long start;
        synchronized (resumedAt) {
            start = resumedAt.remove(context.getClass().getName());
        }
        if (start != null) {
            Log.d(TAG, "channel " + AnalyticsConfig.channel + ": " + context.getClass().getSimpleName()
                    + " " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
