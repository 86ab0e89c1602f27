/*
 * Builds key-value maps for analytics events and hands them to LogReporter. Most methods add the
 * server type and a ktwelve value from the cached TeacherInfo, using UNKNOW when there is no
 * teacher info or its ktwelve is empty. The methods differ in their extra keys, their level and
 * the LogReporter call that sends the map: logLocal, uploadInfoToUrl, uploadLog, uploadJsonLog,
 * uploadUserInfo, startStatistic or endStatistic. track and logEvent delegate to logWithArgs, and
 * trackEvent goes through logSimple to logWithEtc.
 */
package com.sybelio.teacher.data;

import com.sybelio.logupload.LogReporter;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsHelper {

    private static final String KEY_SERVER_TYPE = "server_type";
    private static final String KEY_ETC = "etc";
    private static final String KEY_INFO = "info";
    /**
     * Value under this key is 6 for ordinary events and 3 in logWithErrCode.
     */
    private static final String KEY_LEVEL = "_lv";
    private static final String KEY_ERR_CODE = "err_code";
    private static final String KEY_KTWELVE = "ktwelve";

    private static final int LEVEL_0 = 0;
    private static final int LEVEL_1 = 1;
    private static final int LEVEL_2 = 2;
    private static final int LEVEL_3 = 3;
    private static final int LEVEL_4 = 4;
    private static final int LEVEL_5 = 5;
    private static final int LEVEL_6 = 6;
    private static final int LEVEL_7 = 7;

    public static final String UPLOAD_FAILED_EVENT = "upload_data_failed";

    public static final String SPLASH_EVENT = "splash_screen";

    /**
     * Positional slots for logWithArgs: the first five varargs fill s0 to s4 in order.
     */
    public static final String[] SLOT_KEYS = { "s0", "s1", "s2", "s3", "s4" };


    public static void logWithArgs(String category, String event, String... args) {
        JSONObject obj = new JSONObject();
        int inputCount = args.length;
        int keyCount = SLOT_KEYS.length;
        try {
            int i = 0;
            // Arguments past the fifth are dropped and missing slots get empty strings, so etc
            // always holds all five keys. For example, args a, b give s0 a, s1 b and s2 to s4
            // empty. Null or empty arguments are also stored as empty strings.
            for (; i < inputCount && i < keyCount; i++) {
                obj.put(SLOT_KEYS[i], StringUtils.isEmpty(args[i]) ? "" : args[i]);
            }
            for (; i < keyCount; i++) {
                obj.put(SLOT_KEYS[i], "");
            }

            Map<String, Object> keyValues = new HashMap<String, Object>();
            keyValues.put(KEY_SERVER_TYPE, CommonUtils.getServerType());
            // Here etc holds the JSONObject itself, whereas logWithEtc puts a plain string under
            // the same key.
            keyValues.put(KEY_ETC, obj);
            keyValues.put(KEY_LEVEL, LEVEL_6);

            TeacherInfo teacherInfoData = TeacherInfoData.getInstance().getTeacherInfoItem();
            if (teacherInfoData != null && !StringUtils.isEmpty(teacherInfoData.ktwelve)) {
                keyValues.put(KEY_KTWELVE, teacherInfoData.ktwelve);
            } else {
                keyValues.put(KEY_KTWELVE, "UNKNOW");
            }

            LogReporter.logLocal(category, event, keyValues);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void track(String category, String event, String... args) {
        logWithArgs(category, event, args);
    }

    public static void logEvent(String category, String event, String... args) {
        logWithArgs(category, event, args);
    }

    public static void trackEvent(String category, String event) {
        logSimple(category, event);
    }

    /**
     * Same as logWithEtc with an empty etc string.
     */
    public static void logSimple(String category, String event) {
        logWithEtc(category, event, "");
    }

    public static void logWithEtc(String category, String event, String etc) {
        Map<String, Object> keyValues = new HashMap<String, Object>();
        keyValues.put(KEY_SERVER_TYPE, CommonUtils.getServerType());
        keyValues.put(KEY_ETC, etc);
        keyValues.put(KEY_LEVEL, LEVEL_6);

        TeacherInfo teacherInfoData = TeacherInfoData.getInstance().getTeacherInfoItem();
        if (teacherInfoData != null && !StringUtils.isEmpty(teacherInfoData.ktwelve)) {
            keyValues.put(KEY_KTWELVE, teacherInfoData.ktwelve);
        } else {
            keyValues.put(KEY_KTWELVE, "UNKNOW");
        }
        LogReporter.logLocal(category, event, keyValues);
    }

    /**
     * Differs from logWithEtc by level 3 and an extra err_code entry.
     */
    public static void logWithErrCode(String category, String event, int errCode, String etc) {
        Map<String, Object> keyValues = new HashMap<String, Object>();
        keyValues.put(KEY_SERVER_TYPE, CommonUtils.getServerType());
        keyValues.put(KEY_ERR_CODE, errCode);
        keyValues.put(KEY_ETC, etc);
        keyValues.put(KEY_LEVEL, LEVEL_3);

        TeacherInfo teacherInfoData = TeacherInfoData.getInstance().getTeacherInfoItem();
        if (teacherInfoData != null && !StringUtils.isEmpty(teacherInfoData.ktwelve)) {
            keyValues.put(KEY_KTWELVE, teacherInfoData.ktwelve);
        } else {
            keyValues.put(KEY_KTWELVE, "UNKNOW");
        }
        LogReporter.logLocal(category, event, keyValues);
    }

    /**
     * Carries the info text instead of etc and level, and is sent through uploadInfoToUrl under
     * the fixed source name app_sample_android.
     */
    public static void logWithInfo(String category, String type, String info) {
        Map<String, Object> keyValues = new HashMap<String, Object>();
        keyValues.put(KEY_INFO, info);
        keyValues.put(KEY_SERVER_TYPE, CommonUtils.getServerType());
        TeacherInfo teacherInfoData = TeacherInfoData.getInstance().getTeacherInfoItem();
        if (teacherInfoData != null && !StringUtils.isEmpty(teacherInfoData.ktwelve)) {
            keyValues.put(KEY_KTWELVE, teacherInfoData.ktwelve);
        } else {
            keyValues.put(KEY_KTWELVE, "UNKNOW");
        }
        LogReporter.uploadInfoToUrl(category, type, keyValues, "app_sample_android");
    }

    /**
     * Extras are copied first, so an extra named info or server_type is overwritten by the fixed
     * values. Unlike logWithInfo, no ktwelve is added.
     */
    public static void logWithExtras(String category, String type, String info, Map<String, Object> extraMap) {
        Map<String, Object> keyValues = new HashMap<String, Object>();
        if (extraMap != null && extraMap.size() > 0) {
            for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                keyValues.put(entry.getKey(), entry.getValue());
            }
        }
        keyValues.put(KEY_INFO, info);
        keyValues.put(KEY_SERVER_TYPE, CommonUtils.getServerType());
        LogReporter.uploadInfoToUrl(category, type, keyValues, "app_sample_android");
    }

    /**
     * Builds the same map as logWithEtc but sends it with uploadLog instead of logLocal.
     */
    public static void logCached(String category, String event, String etc) {
        Map<String, Object> keyValues = new HashMap<String, Object>();
        keyValues.put(KEY_SERVER_TYPE, CommonUtils.getServerType());
        keyValues.put(KEY_ETC, etc);
        keyValues.put(KEY_LEVEL, LEVEL_6);

        TeacherInfo teacherInfoData = TeacherInfoData.getInstance().getTeacherInfoItem();
        if (teacherInfoData != null && !StringUtils.isEmpty(teacherInfoData.ktwelve)) {
            keyValues.put(KEY_KTWELVE, teacherInfoData.ktwelve);
        } else {
            keyValues.put(KEY_KTWELVE, "UNKNOW");
        }
        LogReporter.uploadLog(category, event, keyValues);
    }

    /**
     * The argument must be the text of a JSON object; if parsing or sending throws, the exception
     * is printed and nothing more happens. ktwelve is added or replaced inside that object, and no
     * server type is added.
     */
    public static void logJson(String obj) {
        try {
            JSONObject jObj = new JSONObject(obj);
            TeacherInfo teacherInfoData = TeacherInfoData.getInstance().getTeacherInfoItem();
            if (teacherInfoData != null && !StringUtils.isEmpty(teacherInfoData.ktwelve)) {
                jObj.put(KEY_KTWELVE, teacherInfoData.ktwelve);
            } else {
                jObj.put(KEY_KTWELVE, "UNKNOW");
            }
            LogReporter.uploadJsonLog(jObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses env instead of server_type and a constant index of "0". The teacher id and the two
     * event names go to uploadUserInfo apart from the map.
     */
    public static void logSplashSlot(String slotId, String aid, String acode, String teacherId) {
        Map<String, Object> keyValues = new HashMap<String, Object>();
        keyValues.put("env", CommonUtils.getServerType());
        keyValues.put("slotId", slotId);
        keyValues.put("aid", aid);
        keyValues.put("acode", acode);
        keyValues.put("index", "0");
        LogReporter.uploadUserInfo(keyValues, teacherId, SPLASH_EVENT, UPLOAD_FAILED_EVENT);
    }

    /**
     * The events string is passed to startStatistic as its own argument rather than inside the
     * map.
     */
    public static void logWithServerType(String category, String event, String events) {
        Map<String, Object> keyValues = new HashMap<String, Object>();
        keyValues.put(KEY_SERVER_TYPE, CommonUtils.getServerType());
        keyValues.put(KEY_LEVEL, LEVEL_6);

        TeacherInfo teacherInfoData = TeacherInfoData.getInstance().getTeacherInfoItem();
        if (teacherInfoData != null && !StringUtils.isEmpty(teacherInfoData.ktwelve)) {
            keyValues.put(KEY_KTWELVE, teacherInfoData.ktwelve);
        } else {
            keyValues.put(KEY_KTWELVE, "UNKNOW");
        }
        LogReporter.startStatistic(category, event, events, keyValues);
    }

    /**
     * Passes straight through to endStatistic, with no server type or ktwelve added.
     */
    public static void logRaw(String category, String event, String value) {
        LogReporter.endStatistic(category, event, value);
    }
}
