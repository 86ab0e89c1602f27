/*
 * Measures the time spent per stone across pauses, keeping durations in the preference file
 * shared_time. start resumes from any paused duration, pause stores the elapsed time, and stop
 * saves a final duration and removes the paused one. getTotalDuration adds up the saved durations
 * and then clears the whole file. All calls share one static startTime, so start must run before
 * pause or stop.
 */
package com.sybelio.library.oralcommunication.util;

import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.utils.PreferenceUtil;

public class ServiceTimer {

    private static long startTime;
    private static String prefName = "shared_time";
    private static String preDuringKey = "pre_during_time";
    private static String serviceDurationKey = "service_duration";

    public static void start(int stoneNumber) {
        String keyCode = buildKey(stoneNumber);
        long preTime = PreferenceUtil.getLong(prefName, keyCode + preDuringKey, 0L);
        // Moving the start back by the paused time makes later elapsed values include it: 30 s
        // paused, then 10 s more, gives 40 s at stop.
        startTime = System.currentTimeMillis() - preTime;
    }

    public static void stop(int stoneNumber) {
        String keyCode = buildKey(stoneNumber);
        long duration = System.currentTimeMillis() - startTime;
        PreferenceUtil.remove(prefName, keyCode + preDuringKey);
        PreferenceUtil.putLong(prefName, keyCode + serviceDurationKey, duration);
    }

    public static void pause(int stoneNumber) {
        String keyCode = buildKey(stoneNumber);
        long duration = System.currentTimeMillis() - startTime;
        PreferenceUtil.putLong(prefName, keyCode + preDuringKey, duration);
    }

    public static long getTotalDuration(int stoneCount) {
        long total = 0;
        for (int index = 1; index <= stoneCount; index++) {
            String keyCode = buildKey(index);
            total += PreferenceUtil.getLong(prefName, keyCode + serviceDurationKey, 0L);
        }
        PreferenceUtil.clear(prefName);
        return total;
    }

    private static String buildKey(int stoneNumber) {
        // The key is the current stone's type followed by the number, so type T and number 2 give
        // T2. getTotalDuration therefore looks up every index under the current stone's type.
        return OralSession.getInstance().getCurrentStone().stone_type + stoneNumber;
    }
}
