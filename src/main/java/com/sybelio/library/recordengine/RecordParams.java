/*
 * Carries the recording options a page sends as JSON, mapped by Gson through the SerializedName
 * keys.
 */
package com.sybelio.library.recordengine;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * RecordParams
 * 页面传入的录音参数
 */
public class RecordParams {
  @SerializedName("recordId")
  public String recordId;

  /** 评测文本 */
  @SerializedName("voiceText")
  public String voiceText;

  /** 评测模式 */
  @SerializedName("model")
  public String model;

  /** 评测语言 */
  @SerializedName("voiceType")
  public String voiceType;

  /** 扩展参数 */
  @SerializedName("expand")
  public Map expand;

  /** 录音格式 */
  @SerializedName("recordFormat")
  public AudioFormat recordFormat;

  /** 是否向外部输出pcm数据 */
  @SerializedName("outSidePcm")
  public boolean outSidePcm;

  /** 使用哪个引擎 */
  @SerializedName("voiceEngine")
  public String voiceEngine;

  /** 分类 */
  @SerializedName("categoryType")
  public String categoryType;

  /** 语速系数 */
  @SerializedName("voiceCoefficient")
  public String voiceCoefficient;

  /**
   * 录音的声道数和采样率
   */
  public static class AudioFormat {
    /**
     * Gson keeps these initial values for keys the JSON leaves out, so the default is one channel
     * at 16000 Hz.
     */
    @SerializedName("channels")
    public int channels = 1;

    @SerializedName("sampleRate")
    public int sampleRate = 16000;
  }
}
