package com.sybelio.library.recordengine;

import com.sybelio.library.recordengine.common.RecordAction;

/**
 * RecordListener
 * 录音引擎的状态监听接口
 */
public interface RecordListener {
  /**
   * 录音结果
   */
  void onRecordResult(String result);

  /**
   * 录音开始
   */
  void onRecordStart();

  /**
   * 录音出错，errorType为错误信息
   */
  void onRecordError(String errorType, RecordAction action, int errorCode);

  /**
   * 录音结束，filePath为录音文件，pcmPath为内存中的音频路径
   */
  void onRecordStop(String filePath, String pcmPath, String result, RecordAction action);

  /**
   * 设备错误码
   */
  void onErrorCode(int errorCode);

  /**
   * 录音音量；空字符串表示播放结束
   */
  void onVolume(String volume);
}
