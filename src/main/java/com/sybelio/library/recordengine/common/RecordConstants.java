/*
 * Maps recording error codes to the messages reported for them, combining this component's own
 * codes with RecordTask codes.
 */
package com.sybelio.library.recordengine.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 录音错误码和提示
 */
public class RecordConstants {

  /** 没有网络 */
  public static final int ERROR_NO_NETWORK = -101;
  /** 录音时间太短 */
  public static final int ERROR_TOO_SHORT = -104;
  /** 没有录音权限 */
  public static final int ERROR_NO_PERMISSION = 30403;

  /**
   * Public and mutable; a lookup for a code without an entry, such as 1 or 4, returns null.
   */
  public static final Map<Integer, String> ERROR_MESSAGES = new HashMap<Integer, String>();

  static {
    ERROR_MESSAGES.put(ERROR_NO_NETWORK, "网络未连接，请检查后重试");
    ERROR_MESSAGES.put(ERROR_TOO_SHORT, "录音时间太短");
    ERROR_MESSAGES.put(ERROR_NO_PERMISSION, "没有录音权限");
    // RecordTask的错误码
    ERROR_MESSAGES.put(2, "录音参数不支持");
    ERROR_MESSAGES.put(3, "录音文件无法创建");
    ERROR_MESSAGES.put(5, "读取录音数据失败");
    ERROR_MESSAGES.put(6, "录音编码失败");
    ERROR_MESSAGES.put(7, "录音数据写入失败");
    ERROR_MESSAGES.put(8, "录音文件关闭失败");
    ERROR_MESSAGES.put(10, "录音路径无效");
    ERROR_MESSAGES.put(11, "正在录音");
    ERROR_MESSAGES.put(13, "录音失败");
    ERROR_MESSAGES.put(14, "录音设备不可用，请检查录音权限");
    ERROR_MESSAGES.put(15, "没有录到声音");
  }
}
