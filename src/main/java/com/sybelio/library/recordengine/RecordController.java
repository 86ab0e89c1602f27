package com.sybelio.library.recordengine;

/**
 * RecordController
 * 录音引擎的控制接口
 */
public interface RecordController {
  /**
   * 从json字符串解析出参数并开始录音
   */
  void startRecordFromJson(String json);

  /**
   * 开始录音
   */
  void startRecord(RecordParams params);

  /**
   * 停止录音
   */
  void stopRecord();

  /**
   * 取消录音
   */
  void cancelRecord();

  /**
   * 播放录音参数设置1：播放录音recordId，如果录音成功，可以播放录音
   */
  void playById(String recordId);

  /**
   * 播放录音参数设置2：音频路径、声道配置和采样率
   */
  void playPcm(String recordId, int channelConfig, int sampleRate);

  /**
   * 播放录音或原文语音
   */
  void playFile(String audioFile);

  /**
   * 停止播放
   */
  void stopPlayback(boolean showVolmue);

  /**
   * 获取录音结果
   */
  String getRecordText(String recordId);

  /**
   * 根据路径获取对应音频的byte数组
   */
  byte[] getAudioBytes(String audioFile);

  /**
   * 资源释放
   */
  void release();

  /**
   * 音频源是否改变
   */
  boolean isSourceChanged(String sourceAudioFile);

  /**
   * 权限验证
   */
  void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

  /**
   * 获取录音ID
   */
  String getRecordId();

  /**
   * 获取录音原数据
   */
  void setAudioDataListener(AudioDataListener audioDataListener);
}
