/*
 * Static helpers for the engine: null-tolerant string checks, and the JSON session request that
 * VoxClient sends as its start message and VoiceScoreSubmitter posts as the request form field.
 */
package com.sybelio.library.engine.util;

import com.sybelio.library.engine.voice.VoiceParams;

import org.json.JSONObject;

/**
 * 录音引擎的工具方法
 */
public class CommonUtil {

    /**
     * True for null and for a zero-length string; a string of only spaces counts as content.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Null-safe: two nulls are equal.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqualSafe(String a, String b) {
        return isEqual(a, b);
    }

    /**
     * The session request sent to the scoring server, as JSON: ids, audio format and the scoring
     * parameters (expand is embedded as JSON when it parses, else as text).
     */
    public static String buildRequest(VoiceParams config, String recordId, String requestId, String format) {
        // For example, an expand of {"level":2} is nested as an object, while plain text such as
        // abc fails to parse and is stored as a string; an empty expand adds no key. A null config
        // throws inside the try, so the result then holds only the two ids and the format.
        JSONObject object = new JSONObject();
        try {
            object.put("recordId", recordId);
            object.put("requestId", requestId);
            object.put("format", format);
            object.put("mode", config.getMode());
            object.put("voiceType", config.getVoiceType());
            object.put("coefficient", config.getCoefficient());
            object.put("voiceEngine", config.getVoiceEngine());
            object.put("category", config.getCategory());
            if (!isEmpty(config.getExpand())) {
                try {
                    object.put("expand", new JSONObject(config.getExpand()));
                } catch (Exception e) {
                    object.put("expand", config.getExpand());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
