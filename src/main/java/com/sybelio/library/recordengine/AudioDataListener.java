package com.sybelio.library.recordengine;

/**
 * AudioDataListener
 * 录音数据监听：原始pcm数据和编码后的数据
 */
public interface AudioDataListener {
  /**
   * 录音开始，在采集之前回调
   */
  void onStart();

  /**
   * 采集到的pcm数据
   */
  void onAudioData(byte[] data, int offset, int length);

  /**
   * 编码后的音频数据
   */
  void onAudioChunk(byte[] data, int offset, int length);
}
