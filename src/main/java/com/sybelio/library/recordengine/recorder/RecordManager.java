/*
 * Keeps one recorder per process, tied to a single format, and starts MP3 or Opus RecordTasks for
 * callers. The manager is itself the task's callback: it forwards progress and hands each final
 * error or success to the caller's callback once, then clears it. Start requests fail with code 10
 * for a missing or directory path and 11 while a task is recording. Switching format through
 * getInstance releases the old instance and its task.
 */
package com.sybelio.library.recordengine.recorder;

import android.text.TextUtils;

import com.sybelio.download.CacheFsManager;
import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.library.recordengine.AudioDataListener;
import com.sybelio.library.recordengine.recorder.RecordTask.RecordState;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.util.Date;

/**
 * 
 * Record manager.
 * 
 */
public class RecordManager implements DownloadListener2 {

    public static final String FORMAT_MP3 = "mp3";         // MP3 recording.
    public static final String FORMAT_OPUS = "opus";       // Opus recording.
    /**
     * Replaced whenever getInstance is asked for a different format.
     */
    private static RecordManager instance;
    private RecordTask task;
    private DownloadListener2 callback;
    private String format = FORMAT_MP3;

    private AudioDataListener audioListener;
    /**
     * Zero means unset; startRecording passes these on only when positive.
     */
    private int sampleRate;
    private int channelConfig;

    private RecordManager(String format) {
        this.format = format;
    }

    /**
     * Clearing the callback sends the outcome once and lets the same callback start a new
     * recordToFile.
     */
    @Override
    public void onError(String tag, ErrorInfo error) {
        if (callback != null) {
            callback.onError(tag, error);
            callback = null;
        }

    }

    @Override
    public void onSuccess(String tag, DownloadResult result) {
        if (callback != null) {
            callback.onSuccess(tag, result);
            callback = null;
        }

    }

    /**
     * Progress keeps the callback, so it can be called many times before the outcome.
     */
    @Override
    public void onProgress(int progress, String tag) {
        if (callback != null) {
            callback.onProgress(progress, tag);
        }
    }
    
    public void setAudioListener(AudioDataListener listener) {
        audioListener = listener;
    }
    
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
    
    public void setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
    }

    /**
     * Always returns an MP3 manager; an Opus instance is released and replaced.
     */
    public static RecordManager getInstance() {
        if (instance == null || !StringUtils.isEqual(instance.getFormat(), FORMAT_MP3)) {
            if (instance != null) {
                instance.release();
            }
            instance = new RecordManager(FORMAT_MP3);
        }
        return instance;
    }

    public static RecordManager getInstance(String format) {
        if (instance == null || !StringUtils.isEqual(instance.getFormat(), format)) {
            if (instance != null) {
                instance.release();
            }
            instance = new RecordManager(format);
        }
        return instance;
    }

    /**
     * Names the cache file by current milliseconds; if the cache returns no file, the empty path
     * ends with code 10.
     */
    public void recordToTempFile(DownloadListener2 callback) {
        File file = CacheFsManager.getInstance().getFile(System.currentTimeMillis() + ".mp3");
        String path = "";
        if (file != null) {
            path = file.getAbsolutePath();
        }
        recordToFile(callback, path);
    }

    public void recordToFile(DownloadListener2 callback, String path) {
        // A null callback, or the callback of a recording still waiting for its outcome, returns
        // without any report.
        if (callback == null || callback == this.callback) {
            return;
        }
        File file = null;
        if (!TextUtils.isEmpty(path)) {
            file = new File(path);
        }
        // An empty path or a directory is reported as code 10, straight to the given callback.
        if (file == null || file.isDirectory()) {
            ErrorInfo error = new ErrorInfo();
            error.setCode(10);
            callback.onError(path, error);
        } else {
            if (getState() == RecordState.Start) {
                ErrorInfo error = new ErrorInfo();
                error.setCode(11);
                callback.onError(path, error);
            } else {
                // The existing file at that path is deleted before a new recording starts.
                if (file.exists()) {
                    file.delete();
                }
                this.callback = callback;
                if (StringUtils.isEqual(format, FORMAT_OPUS)) {
                    task = new OpusRecordTask(this);
                } else {
                    task = new Mp3RecordTask(this);
                }
                // sampleRate and channelConfig are not passed here, so these tasks keep their own
                // defaults.
                task.setListener(audioListener);
                task.execute(path);
            }
        }
    }

    /**
     * With dir set, the directory is created if needed and the file is named by current
     * milliseconds plus .mp3. An empty directory path goes through onError, which reports to the
     * stored callback, if any, not to the one passed in.
     */
    public void recordToPath(DownloadListener2 callback, String path, boolean dir) {
        if (!dir) {
            recordToFile(callback, path);
        } else if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }

            recordToFile(callback, path.concat(File.separator).concat(String.valueOf(new Date().getTime())).concat(".mp3"));
        } else {
            ErrorInfo error = new ErrorInfo();
            error.setCode(10);
            onError(path, error);
        }
    }
    
    /**
     * The callback is replaced only when a new task starts; a busy call reports code 11 to the
     * given callback. The task gets an empty path.
     */
    public void startRecording(DownloadListener2 callback) {
        if (getState() == RecordState.Start) {
            ErrorInfo error = new ErrorInfo();
            error.setCode(11);
            if (callback != null) {
                callback.onError("", error);
            }
        } else {
            this.callback = callback;
            if (StringUtils.isEqual(format, FORMAT_OPUS)) {
                task = new OpusRecordTask(this);
            } else {
                task = new Mp3RecordTask(this);
            }
            // Only OpusRecordTask acts on these; Mp3RecordTask keeps the no-op setters and records
            // at 16000 Hz mono.
            if (sampleRate > 0) {
                task.setSampleRate(sampleRate);
            }
            if (channelConfig > 0) {
                task.setChannelConfig(channelConfig);
            }
            task.setListener(audioListener);
            task.execute("");
        }
    }

    public void stopRecording() {
        if (task != null) {
            task.stop();
        }
    }

    /**
     * Stops and releases the task without waiting for it; its later outcome finds no callback here
     * and is dropped.
     */
    public void release() {
        stopRecording();
        if (task != null) {
            task.release();
        }
        task = null;
        this.callback = null;
    }

    /**
     * Null when no task exists, else the task's own state.
     */
    public RecordState getState() {
        return task != null ? task.getState() : RecordState.Null;
    }

    public String getFormat() {
        return format;
    }

    public DownloadListener2 getCallback() {
        return callback;
    }

}
