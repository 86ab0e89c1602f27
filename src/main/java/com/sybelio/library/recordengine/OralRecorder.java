/*
 * Records opus audio through RecordManager while also keeping the raw PCM in the inherited
 * pcmStream for playback. It listens to the manager in two roles: as AudioDataListener for PCM and
 * encoded chunks, and as DownloadListener2 for energy progress, the finished file and errors.
 * Those are turned into onVolume, onRecordStop and onRecordError calls on the base class.
 */
package com.sybelio.library.recordengine;

import android.app.Activity;
import android.media.AudioFormat;
import android.support.v4.app.Fragment;

import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.library.recordengine.common.RecordAction;
import com.sybelio.library.recordengine.recorder.RecordManager;

import org.json.JSONObject;

/**
 * 页面录音的引擎：通过RecordManager录制opus音频，同时保留pcm数据用于回放
 */
public class OralRecorder extends BaseRecorder implements DownloadListener2, AudioDataListener {

  /** 内存中音频的路径前缀，BaseRecorder 按 http 前缀从内存读取 */
  private static final String MEMORY_PREFIX = "http://memory.record/";

  /**
   * Set by a cancel so PCM arriving afterwards is not kept; startRecording clears it again.
   */
  private boolean cancelled = false;

  public OralRecorder(Activity activity, Fragment fragment, RecordListener listener) {
    super(activity, fragment, listener);
  }

  public OralRecorder(Activity activity, RecordListener listener) {
    super(activity, listener);
  }

  @Override
  protected void startRecording() {
    cancelled = false;
    RecordManager manager = RecordManager.getInstance(RecordManager.FORMAT_OPUS);
    if (recordParams != null) {
      manager.setSampleRate(recordParams.sampleRate);
      // Only a channel count of 2 selects stereo; any other value records mono.
      manager.setChannelConfig(recordParams.channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO);
    }
    manager.setAudioListener(this);
    manager.recordToTempFile(this);
  }

  @Override
  protected void stopRecording() {
    RecordManager.getInstance(RecordManager.FORMAT_OPUS).stopRecording();
  }

  /**
   * Releasing the manager drops its callback, so a cancelled recording reports nothing.
   */
  @Override
  protected void cancelRecording() {
    cancelled = true;
    RecordManager.getInstance(RecordManager.FORMAT_OPUS).release();
    recording = false;
  }

  @Override
  public void cancelRecord() {
    // stopTime is taken before cancelling, so the recorded end is the moment of the cancel.
    stopTime = System.currentTimeMillis();
    cancelRecording();
  }

  @Override
  public void onStart() {
    onRecordStart();
  }

  @Override
  public void onAudioData(byte[] data, int offset, int length) {
    if (pcmStream != null && !cancelled) {
      pcmStream.write(data, offset, length);
    }
    if (pausedFlag && audioDataListener != null) {
      audioDataListener.onAudioData(data, offset, length);
    }
  }

  @Override
  public void onAudioChunk(byte[] data, int offset, int length) {
    if (audioDataListener != null) {
      audioDataListener.onAudioChunk(data, offset, length);
    }
  }

  /**
   * The opus task reports the energy of each chunk as its progress.
   */
  @Override
  public void onProgress(int progress, String url) {
    // String.valueOf never yields an empty string, so a level is never mistaken for the empty
    // end-of-playback value of onVolume.
    onVolume(String.valueOf(progress));
  }

  @Override
  public void onSuccess(String url, DownloadResult result) {
    // The file from the result wins; without one, the url itself is reported as the audio file.
    String audioFile = result != null && result.getFile() != null ? result.getFile().getAbsolutePath() : url;
    JSONObject object = new JSONObject();
    try {
      object.put("recordId", recordId);
      object.put("success", true);
      object.put("audioFile", audioFile);
      // Duration in ms ends at stopTime, or at now when no stop was recorded, and is clamped at 0:
      // a start of 1000 and a stop of 4500 give 3500.
      object.put("duration", Math.max(0, (stopTime > 0 ? stopTime : System.currentTimeMillis()) - startTime));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The memory path is built from recordId, so each recording's in-memory audio is found by its
    // id.
    onRecordStop(audioFile, MEMORY_PREFIX + recordId, object.toString(), RecordAction.RecordStop);
  }

  @Override
  public void onError(String url, ErrorInfo errorInfo) {
    onRecordError(errorInfo.getMessage(), RecordAction.RecordError, errorInfo.getCode());
  }
}
