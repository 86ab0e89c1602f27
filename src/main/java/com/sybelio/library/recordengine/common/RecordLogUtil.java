/*
 * Writes recording events to the local log through LogReporter, with or without extra parameters.
 */
package com.sybelio.library.recordengine.common;

import com.sybelio.logupload.LogReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 录音组件的打点日志
 */
public class RecordLogUtil {

  public static void logEvent(String module, String op) {
    LogReporter.logLocal(module, op, new HashMap<String, Object>());
  }

  /**
   * params are sent as etc, etc1, etc2 ... in order.
   */
  public static void logEventWithParams(String module, String op, String[] params) {
    Map<String, Object> map = new HashMap<String, Object>();
    if (params != null) {
      for (int i = 0; i < params.length; i++) {
        // Example: params {"a", "b"} give etc=a and etc1=b; null params send an empty map, as
        // logEvent does.
        map.put(i == 0 ? "etc" : "etc" + i, params[i]);
      }
    }
    LogReporter.logLocal(module, op, map);
  }
}
