/*
 * Declares the recording AsyncTask that RecordManager drives: the path is the execute argument,
 * progress is an Integer and the result is a DownloadResult. Subclasses supply stop and getState,
 * while release, setSampleRate and setChannelConfig do nothing unless overridden.
 */
package com.sybelio.library.recordengine.recorder;

import android.os.AsyncTask;

import com.sybelio.download.DownloadResult;
import com.sybelio.library.recordengine.AudioDataListener;

/**
 * 
 * Record data task, which can be mp3 or opus format.
 * 
 */
public abstract class RecordTask extends AsyncTask<String, Integer, DownloadResult> {

    /**
     * 
     * Recording state.
     * 
     */
    public enum RecordState {
        Null, Start, Stop;
    }

    /**
     * May be null; set before execute, and OpusRecordTask calls it from the calling, worker and
     * encode threads.
     */
    protected AudioDataListener listener;

    public abstract void stop();

    public abstract RecordState getState();

    public void setListener(AudioDataListener listener) {
        this.listener = listener;
    }
    
    public void release() {
        
    }

    public void setSampleRate(int sampleRate) {
        
    }
    
    public void setChannelConfig(int channelConfig) {
        
    }

}
