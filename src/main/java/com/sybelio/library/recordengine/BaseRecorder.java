/*
 * A shared base for recorder engines. Subclasses supply startRecording, stopRecording and
 * cancelRecording, and report back by calling this object's RecordListener methods, which store
 * results and forward them to the outer listener. startRecord copies the RecordParams into fields
 * and checks the network and the RECORD_AUDIO permission before starting. onRecordStop and
 * onRecordError save the captured PCM bytes to a cache file, or keep them in memoryCache, and map
 * recordId to that path in the static resultCache. Playback looks up paths there and streams raw
 * 16-bit PCM into an AudioTrack fed by a PcmPlayTask thread.
 */
package com.sybelio.library.recordengine;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.sybelio.download.CacheFsManager;
import com.sybelio.library.recordengine.common.RecordAction;
import com.sybelio.library.recordengine.common.RecordConstants;
import com.sybelio.library.recordengine.common.RecordLogUtil;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.ActivityUtil;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.toast.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 封装公共的一些代码
 */
public abstract class BaseRecorder implements RecordController, RecordListener {
  /**
   * Set by startRecord and stopRecord. onRecordStop uses their difference to reject recordings no
   * longer than MIN_RECORD_DURATION, and a nonzero stopTime tells onRequestPermissionsResult that
   * the recording was already stopped.
   */
  protected long startTime = 0;
  protected long stopTime = 0;
  /**
   * When false, onVolume drops every call. So stopPlayback(false) silences the end signal from a
   * running PcmPlayTask until the next playPcm sets it again.
   */
  protected boolean notifyEnabled = true;
  protected String recordId = "";
  protected String referenceText = "";
  protected String evalType = "E";
  protected float speed = 1.0f;
  protected String language = "english";
  protected Map extraParams = null;
  /**
   * Created fresh for each recording in startRecord. onRecordStop saves it and then clears it.
   */
  protected ByteArrayOutputStream pcmStream;
  protected String filePath;
  // 程序音频播放
  private AudioTrack audioTrack;
  // 存储播放时候缓存的音频内容
  private Map<String, ByteArrayOutputStream> memoryCache = new HashMap<String, ByteArrayOutputStream>();
  // 录音引擎状态监听接口
  private RecordListener listener;
  protected Activity activity;
  private Fragment fragment;

  public BaseRecorder(Activity activity, Fragment fragment, RecordListener listener) {
    this.listener = listener;
    this.activity = activity;
    this.fragment = fragment;
  }

  public BaseRecorder(Activity activity, RecordListener listener) {
    this.listener = listener;
    this.activity = activity;
  }

  /**
   * 基类没有实现的方法的定义
   */
  protected abstract void startRecording();

  protected abstract void stopRecording();

  protected abstract void cancelRecording();

  protected boolean recording = false;

  /**
   * 录音编码特殊处理
   */
  protected RecordParams.AudioFormat recordParams = null;

  /**
   * 给外部开放获取原pcm数据流
   */
  protected boolean pausedFlag = false;

  /**
   * 给外部开放设置录音引擎
   */
  protected String refParam = "";

  /**
   * 分类标志
   */
  protected String tempSuffix = "";

  @Override
  public void startRecordFromJson(String json) {
    try {
      RecordParams params = JsonUtils.getGson().fromJson(json, RecordParams.class);
      startRecord(params);
    } catch (Exception e) {
      recording = false;
      e.printStackTrace();
    }
  }

  /**
   * 基类实现编码，传入json对象编码的录音json参数
   */
  @Override
  public void startRecord(RecordParams params) {
    // A second start is ignored while one is in progress. recording becomes true below only when
    // the network check passes.
    if (recording) {
      return;
    }

    startTime = 0;
    stopTime = 0;
    recordId = params.recordId;
    
    startTime = System.currentTimeMillis();

    // Without a network connection no recording starts, and the listener gets error code -101.
    if (NetworkUtils.isNetworkConnected() && params != null) {
      recording = true;
      pcmStream = new ByteArrayOutputStream();
      referenceText = params.voiceText;
      evalType = params.model;
      language = params.voiceType;
      extraParams = params.expand;
      recordParams = params.recordFormat;
      pausedFlag = params.outSidePcm;
      refParam = params.voiceEngine;
      tempSuffix = params.categoryType;

      try {
        // voiceCoefficient must parse as a float; otherwise speed keeps its earlier value, which
        // is 1.0 on first use.
        speed = Float.valueOf(params.voiceCoefficient);
      } catch (Exception e) {
        e.printStackTrace();
      }

      String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
      // The permission is checked through the fragment when one was given, otherwise through the
      // activity. If checkPermissions returns false, nothing starts here, and
      // onRequestPermissionsResult, matched by PERMISSION_REQUEST_CODE, may start recording later.
      if (null != fragment && (ActivityUtil.checkPermissions(fragment, permissions, PERMISSION_REQUEST_CODE))) {
        startRecording();
      } else if (null == fragment && ActivityUtil.checkPermissions(activity, permissions, PERMISSION_REQUEST_CODE)) {
        startRecording();
      }
    } else {
      onRecordError("", RecordAction.RecordError, -101);
    }
  }

  /**
   * 基类实现，停止录音
   */
  @Override
  public void stopRecord() {
    stopTime = System.currentTimeMillis();
    stopRecording();
  }

  /**
   * 基类实现播放本地录音文件
   */
  @Override
  public void playById(String recordId) {
    try {
      // The argument is a JSON object whose "id" field is the recordId, and that id replaces
      // this.recordId. Malformed JSON is printed and ignored.
      JSONObject object = new JSONObject(recordId);
      this.recordId = object.optString("id");
      String result = resultCache.get(this.recordId);

      if (!StringUtils.isEmpty(result)) {
        playFile(result);
      } else {
        ToastUtils.getShortCustomToast("播放录音不存在！").show();
        // stopPlayback(true) sends the empty onVolume, so the caller sees playback end at once.
        this.stopPlayback(true);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 基类实现根据recordId返回录音的文件路径
   */

  private static Map<String, String> resultCache = new HashMap<String, String>();

  @Override
  public String getRecordText(String recordId) {
    return resultCache.get(recordId);
  }

  /**
   * 获取内存的pcm音频数据
   */
  @Override
  public byte[] getAudioBytes(String filePath) {
    // 如果缓存到内存
    if (!StringUtils.isEmpty(filePath) && filePath.startsWith("http")) {
      ByteArrayOutputStream memoryStream = memoryCache.get(filePath);
      if (null != memoryStream) {
        return memoryStream.toByteArray();
      }
    }
    return null;
  }

  private static final int PERMISSION_REQUEST_CODE = 101;

  /**
   * 基类实现播放pcm原文件
   */
  @Override
  public void playPcm(String filePath, int channelConfig, int sampleRate) {
    // Stops any current track without notifying, so the listener sees only the end of the new
    // playback.
    stopPlayback(false);
    ByteArrayOutputStream memoryStream = null;
    // Empty or local paths are read fully from disk in 1 KB chunks, and "http" paths come from
    // memoryCache. A read failure, including the one an empty path causes, ends with onVolume("").
    if (StringUtils.isEmpty(filePath) || !filePath.startsWith("http")) {
      try {
        FileInputStream inStream = null;
        File file = new File(filePath);
        inStream = new FileInputStream(file);
        memoryStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = -1;

        while ((length = inStream.read(buffer)) != -1) {
          memoryStream.write(buffer, 0, length);
        }

        inStream.close();
        memoryStream.close();
      } catch (Exception e) {
        e.printStackTrace();
        onVolume("");
        return;
      }
    } else {
      // An "http" key missing from memoryCache leaves memoryStream null. Then nothing plays and no
      // onVolume is sent.
      memoryStream = memoryCache.get(filePath);
    }

    if (null != memoryStream) {
      byte[] bytes = memoryStream.toByteArray();
      int frequency = sampleRate;
      int channelFormat = channelConfig;
      int pcmFormat = AudioFormat.ENCODING_PCM_16BIT;
      int bufferSize = AudioTrack.getMinBufferSize(frequency, channelFormat, pcmFormat);
      // The track buffer, and each chunk PcmPlayTask writes, is twice the platform's minimum
      // buffer size.
      bufferSize = bufferSize * 2;
      AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, channelFormat, pcmFormat, bufferSize, AudioTrack.MODE_STREAM);
      audioTrack.setStereoVolume(1f, 1f);

      // 兼容播放错误
      try {
        // A track that does not report STATE_INITIALIZED is released and playback ends.
        if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
          audioTrack.release();
          onVolume("");
          return;
        }
      } catch (Exception ex) {
      }

      this.audioTrack = audioTrack;

      if (null != this.audioTrack) {
        // notifyEnabled is reset so the end of this playback reaches the listener even after
        // stopPlayback(false). It is set before the writer starts, which may end at once.
        notifyEnabled = true;
        this.audioTrack.play();
      }
      // The writer runs on its own thread and releases the track when it finishes.
      Thread thread = new Thread(new PcmPlayTask(this, audioTrack, bytes, bufferSize));
      thread.start();
    }
  }

  @Override
  public void playFile(String filePath) {
    // A channel count of 2 selects stereo and anything else mono. Any sample rate other than 16000
    // plays at 44100. With no recordParams, playback is mono at 16000.
    playPcm(filePath,
        this.recordParams != null && this.recordParams.channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO,
        this.recordParams != null && this.recordParams.sampleRate != 16000 ? 44100 : 16000);
  }

  @Override
  public void stopPlayback(boolean notify) {
    // Stored first, so that onVolume below, and any later end signal from PcmPlayTask, is
    // forwarded only when notify is true.
    notifyEnabled = notify;

    // Only a track in the playing state is stopped and released. In every branch, notify true
    // sends one empty onVolume.
    if (null != audioTrack && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
      try {
        this.audioTrack.stop();
        this.audioTrack.release();

        if (notify) {
          onVolume("");
        }
      } catch (Exception e) {
        if (notify) {
          onVolume("");
        }
      }
    } else {
      if (notify) {
        onVolume("");
      }
    }
  }

  /**
   * 基类实现资源的释放
   */
  @Override
  public void release() {
    // Releases the last track playPcm created, then lets the subclass cancel any recording.
    if (null != audioTrack) {
      audioTrack.release();
    }

    this.cancelRecording();
  }

  /**
   * 基类实现录音源的记录判断
   */
  @Override
  public boolean isSourceChanged(String sourceFilePath) {
    // A different path cancels the recording in progress and returns true; an equal path leaves it
    // running.
    if (!StringUtils.isEqual(this.filePath, sourceFilePath)) {
      cancelRecording();
      return true;
    } else {
      return false;
    }
  }

  /**
   * 封装公共的权限请求
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == PERMISSION_REQUEST_CODE) {
      // A denial reports error 30403. A grant that comes after stopRecord was already called
      // (stopTime > 0) reports -104, the same code used for a too-short recording, instead of
      // starting. Any other result for this request code, including an empty permissions array,
      // starts recording.
      if (permissions.length > 0 && StringUtils.isEqual(permissions[0], Manifest.permission.RECORD_AUDIO) && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        onRecordError("", RecordAction.RecordError, 30403);
      } else if (permissions.length > 0 && StringUtils.isEqual(permissions[0], Manifest.permission.RECORD_AUDIO) && grantResults[0] == PackageManager.PERMISSION_GRANTED && stopTime > 0) {
        onRecordError("", RecordAction.RecordError, -104);
      } else {
        startRecording();
      }
    }
  }

  /**
   * 最小允许录音时常
   */
  protected static final long MIN_RECORD_DURATION = 500;

  /**
   * 封装listener
   */

  @Override
  public void onRecordResult(String result) {
    if (null != listener) {
      listener.onRecordResult(result);
    }
  }

  @Override
  public void onRecordStart() {
    recording = false;
    if (null != listener) {
      listener.onRecordStart();
    }
  }

  @Override
  public void onRecordError(String errorType, RecordAction action, int errorCode) {
    recording = false;

    // Bytes captured before the error are still saved, and their path is mapped to recordId in
    // resultCache, so playById can play them.
    if (pcmStream != null) {
      try {
        String savedPath = this.saveToFile(pcmStream);
        BaseRecorder.resultCache.put(recordId, savedPath);

        pcmStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    // 获取错误信息
    String errorMessage = RecordConstants.ERROR_MESSAGES.get(errorCode);
    if (StringUtils.isEmpty(errorMessage)) {
      errorMessage = errorType;
    }

    if (null != this.listener) {
      this.listener.onRecordError(errorMessage, action, errorCode);
    }
  }

  @Override
  public void onRecordStop(String filePath, String pcmPath, String result, RecordAction action) {
    recording = false;

    // 音频写入文件
    if (this.pcmStream != null) {
      try {
        // The filePath argument is replaced by the saved file's path. An empty result means no
        // file was written.
        filePath = this.saveToFile(this.pcmStream);

        if (StringUtils.isEmpty(filePath)) {
          // 把音频写入内存，并存储音频内存路径
          memoryCache.put(pcmPath, pcmStream);
          if (memoryCache.size() == 1) {
            // Logged only when the cache holds exactly one entry.
            RecordLogUtil.logEvent("recording_component", "op_write_memeory");
          }
        }

        pcmStream.close();
        pcmStream = null;
      } catch (IOException e) {
        e.printStackTrace();
      }
      pcmStream = null;
    }

    // A positive duration of up to 500 ms is reported as error -104, and nothing goes into
    // resultCache. For example, a start of 1000 and a stop of 1400 give 400. A stopTime of 0 gives
    // a negative difference and counts as a normal stop.
    if ((stopTime - startTime) <= MIN_RECORD_DURATION && (stopTime - startTime) > 0) {
      // 录音时间太短，按错误返回
      if (null != this.listener) {
        this.listener.onRecordError("", RecordAction.RecordError, -104);
      }
    } else {
      RecordAction currentAction = RecordAction.RecordStop;
      if (null != this.listener) {
        // 没有写入文件时使用pcmPath
        if (StringUtils.isEmpty(filePath)) {
          filePath = pcmPath;
        }

        // The path is cached only when a listener is set.
        BaseRecorder.resultCache.put(recordId, filePath);

        this.listener.onRecordStop(filePath, pcmPath, result, currentAction);
      }
    }
  }

  @Override
  public void onErrorCode(int errorCode) {
    if (null != listener) {
      listener.onErrorCode(errorCode);
    }
  }

  @Override
  public void onVolume(String volume) {
    if (null != listener && notifyEnabled) {
      listener.onVolume(volume);
    }
  }

  protected long lastTimestamp = 0;

  /**
   * saveToFile(将内存的录音写入文件)
   * 
   * @param memoryStream
   * @return
   */
  protected String saveToFile(ByteArrayOutputStream memoryStream) {
    String filePath = "";
    // 保证在外部存储设备已经准备好进行读写操作
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      // 检测路径，如果不存在录音文件，创建一个音频文件
      String voiceFileName = recordId + System.currentTimeMillis() + ".pcm";
      // 创建新的缓存文件
      File cacheFile = CacheFsManager.getInstance().getFile(voiceFileName);

      // A null cacheFile from CacheFsManager also makes the method return "".
      if (null != cacheFile) {
        filePath = cacheFile.getAbsolutePath();
        File targetFile = new File(filePath);

        if (null != memoryStream) {
          try {
            if (!targetFile.exists()) {
              targetFile.createNewFile();
            }

            // The bytes are written in one call, and any earlier content of the file is replaced.
            FileOutputStream fileStream = new FileOutputStream(targetFile);
            fileStream.write(memoryStream.toByteArray());
            fileStream.close();
          } catch (IOException e) {
            RecordLogUtil.logEventWithParams("recording_component", "op_write_file_error", new String[]{e.toString()});
            e.printStackTrace();
          }
        }
      }
    }
    return filePath;
  }

  /**
   * 基类提供获取recordId的方法
   */
  @Override
  public String getRecordId() {
    return recordId;
  }

  /**
   * 设置音频数据监听
   */
  @Override
  public void setAudioDataListener(AudioDataListener audioDataListener) {
    this.audioDataListener = audioDataListener;
  }

  protected AudioDataListener audioDataListener;
}
