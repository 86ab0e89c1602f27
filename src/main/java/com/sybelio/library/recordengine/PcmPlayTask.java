/*
 * Writes one PCM byte array into a playing AudioTrack on a background thread, then releases the
 * track. Each exit path calls owner.onVolume(""), which BaseRecorder forwards only while
 * notifyEnabled is set.
 */
package com.sybelio.library.recordengine;

import android.media.AudioTrack;

class PcmPlayTask implements Runnable {
  final BaseRecorder owner;
  final AudioTrack track;
  final byte[] data;
  final int bufferSize;

  PcmPlayTask(BaseRecorder baseRecorder, AudioTrack track, byte[] data, int bufferSize) {
    this.owner = baseRecorder;
    this.track = track;
    this.data = data;
    this.bufferSize = bufferSize;
  }

  /**
   * 不断的写入音频数据
   */
  @Override
  public void run() {
    try {
      // 播放初始位置
      int start = 0;
      // 每次写入一段bufferSize长度的数据，最后一段写入剩余的数据
      do {
        // Chunks are bufferSize long, with a shorter last one: 5000 bytes with a bufferSize of
        // 2048 are written as 2048, 2048 and 904. start moves by the count actually written, so a
        // short write continues from there.
        int written = this.track.write(this.data, start,
            this.bufferSize + start > this.data.length ? this.data.length - start : this.bufferSize);
        // A negative result is an AudioTrack error code and ends playback early.
        if (written < 0) {
          owner.onVolume("");
          break;
        }
        start = written + start;
      } while (start < this.data.length);

      // 播放完成
      if (start == this.data.length) {
        owner.onVolume("");
      }
    } catch (Exception e) {
      owner.onVolume("");
    } finally {
      if (null != this.track) {
        this.track.release();
      }
    }
  }
}
