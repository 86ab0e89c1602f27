/*
 * Declares the entry points a page calls to record, cancel and play recordings, each taking the
 * page's JSON argument.
 */
package com.sybelio.library.recordengine.bridge;

/**
 * 页面调用的录音接口，参数为页面传入的json
 */
public interface OralBridge {

  void oralStartRecord(String json);

  void oralStopRecord(String json);

  void oralCancelRecord(String json);

  /**
   * json holds the "id" of the recording to play.
   */
  void oralStartPlayback(String json);

  void oralStopPlayback(String json);
}
