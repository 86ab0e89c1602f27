/*
 * Connects page calls to one OralRecorder and turns its callbacks into RecordCallback events. The
 * recorder is created lazily by the first record, stop, cancel or playback call; playback stop,
 * release and permission results do nothing until then. Results, stops and errors all reach the
 * page through onScoreComplete as a JSON string, while the volume level and the end of playback
 * share the onVolume channel.
 */
package com.sybelio.library.recordengine.bridge;

import android.support.v4.app.Fragment;

import com.sybelio.library.recordengine.OralRecorder;
import com.sybelio.library.recordengine.RecordController;
import com.sybelio.library.recordengine.RecordListener;
import com.sybelio.library.recordengine.common.RecordAction;
import com.sybelio.library.recordengine.common.RecordConstants;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面录音桥：把页面的录音调用交给录音引擎，把录音状态回调给页面
 */
public class OralRecordBridge implements OralBridge, RecordListener {

  private final Fragment fragment;
  private final RecordCallback callback;
  private RecordController recorder;
  /** 正在播放的录音ID */
  private String playbackId = "";

  public OralRecordBridge(Fragment fragment, RecordCallback callback) {
    this.fragment = fragment;
    this.callback = callback;
  }

  private RecordController getRecorder() {
    if (recorder == null) {
      recorder = new OralRecorder(fragment.getActivity(), fragment, this);
    }
    return recorder;
  }

  @Override
  public void oralStartRecord(String json) {
    getRecorder().startRecordFromJson(json);
  }

  @Override
  public void oralStopRecord(String json) {
    getRecorder().stopRecord();
  }

  @Override
  public void oralCancelRecord(String json) {
    getRecorder().cancelRecord();
  }

  @Override
  public void oralStartPlayback(String json) {
    // The id is known before playing: a missing record or a short one ends inside playById.
    try {
      // optString gives an empty id when the key is missing, and bad JSON also resets it, so an
      // earlier id is never reported for this playback.
      playbackId = new JSONObject(json).optString("id");
    } catch (JSONException e) {
      playbackId = "";
    }
    getRecorder().playById(json);
  }

  /**
   * An empty json is a stop made by the app itself (page hidden, other audio starting): the page
   * is told only when it asked for the stop.
   */
  @Override
  public void oralStopPlayback(String json) {
    if (recorder != null) {
      recorder.stopPlayback(!StringUtils.isEmpty(json));
    }
  }

  public void release() {
    if (recorder != null) {
      recorder.release();
    }
  }

  public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    if (recorder != null) {
      recorder.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onRecordResult(String result) {
    callback.onScoreComplete(result);
  }

  @Override
  public void onRecordStart() {
    callback.onRecordStart("");
  }

  @Override
  public void onRecordError(String errorType, RecordAction action, int errorCode) {
    // A missing permission also goes to onError so the page can prompt; every error, this one
    // included, still ends with an error result through onScoreComplete.
    if (errorCode == RecordConstants.ERROR_NO_PERMISSION) {
      callback.onError(errorType);
    }
    callback.onScoreComplete(buildError(errorType, errorCode));
  }

  @Override
  public void onRecordStop(String filePath, String pcmPath, String result, RecordAction action) {
    // Only the result JSON is forwarded; the file and memory paths are not used here.
    callback.onScoreComplete(result);
  }

  @Override
  public void onErrorCode(int errorCode) {
    // A code with no entry in ERROR_MESSAGES gives a null message, which buildError turns into an
    // empty errorMsg.
    callback.onScoreComplete(buildError(RecordConstants.ERROR_MESSAGES.get(errorCode), errorCode));
  }

  /**
   * An empty volume marks the end of a playback; any other value is the recording level.
   */
  @Override
  public void onVolume(String volume) {
    if (StringUtils.isEmpty(volume)) {
      callback.onPlaybackComplete(playbackId);
    } else {
      try {
        // A value that is not an integer is logged and dropped.
        callback.onVolumeChanged(Integer.parseInt(volume));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
  }

  private String buildError(String message, int errorCode) {
    JSONObject object = new JSONObject();
    try {
      // recordId falls back to an empty string when no recorder was ever created.
      object.put("recordId", recorder != null ? recorder.getRecordId() : "");
      object.put("success", false);
      object.put("errorCode", errorCode);
      object.put("errorMsg", message == null ? "" : message);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return object.toString();
  }
}
