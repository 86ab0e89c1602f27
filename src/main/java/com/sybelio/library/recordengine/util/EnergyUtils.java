/*
 * Computes the loudness level of a 16-bit PCM buffer.
 */
package com.sybelio.library.recordengine.util;

/**
 * 计算音频数据的能量
 */
public class EnergyUtils {

  /**
   * Root mean square of the 16-bit little-endian samples in the first length bytes; 0 for
   * silence or no data.
   */
  public static int calculateEnergy(byte[] buffer, int length) {
    int samples = Math.min(length, buffer.length) / 2;
    if (samples <= 0) {
      return 0;
    }
    double sum = 0;
    for (int i = 0; i < samples; i++) {
      // The low byte is masked to stay unsigned while the high byte carries the sign; an odd
      // trailing byte is skipped.
      short sample = (short) ((buffer[2 * i] & 0xFF) | (buffer[2 * i + 1] << 8));
      sum += (double) sample * sample;
    }
    return (int) Math.sqrt(sum / samples);
  }
}
