/*
 * Holds a process-wide key/value store in the single enum constant INSTANCE. Values go in one at a
 * time, or in bulk by copying each top-level entry of a JSON object string. toJson reads one key
 * back out as a single-entry JSON object string. The backing map is a plain HashMap and has no
 * locking.
 */
package com.sybelio.library.framgent.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public enum  JsParamStore {
    INSTANCE;
    JsParamStore() {
        // params has no initializer and is still null when the constructor body runs, so the check
        // always passes and the map is created here once.
        if (params == null) {
            params = new HashMap<String, Object>();
        }
    }

    private Map<String, Object> params;

    /**
     * Returns the live map, so changes made by callers act on the store itself.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    /**
     * Existing keys are overwritten. Nested objects and arrays are stored as JSONObject and
     * JSONArray values. If parsing fails, nothing is added and the exception is only printed.
     */
    public void putParamsFromJson(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                Object value = jsonObject.get(key);
                params.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For key "a" holding 1, this returns {"a":1}. A missing key gives a null value, and
     * JSONObject.put with null drops the key, so the result is {}. A JSONException makes it return
     * null.
     */
    public String toJson(String key) {
        Object value = params.get(key);
        String activityString = null;
        JSONObject jsonStr = new JSONObject();
        try {
            jsonStr.put(key, value);
            activityString = jsonStr.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return activityString;
    }

    public void clear() {
        params.clear();
    }


}
