package com.sybelio.library.recordengine.bridge;

/**
 * 录音结果回调给页面
 */
public interface RecordCallback {

  /**
   * 录音播放完成
   */
  void onPlaybackComplete(String data);

  /**
   * 录音结束，data为录音结果json
   */
  void onScoreComplete(String data);

  /**
   * 录音开始
   */
  void onRecordStart(String data);

  /**
   * 录音音量
   */
  void onVolumeChanged(int level);

  /**
   * 没有录音权限等需要提示用户的错误
   */
  void onError(String extraInfo);
}
