/*
 * Commands for one recording session: start it with an id and a listener, then stop, cancel or
 * pause it.
 */
package com.sybelio.library.engine;

/**
 * 录音控制
 */
public interface RecordControl {

    void startRecording(String recordId, RecordListener listener);

    /**
     * 结束录音并评测
     */
    void stopRecording();

    /**
     * 结束录音，不评测（取消）
     */
    void cancelRecording();

    void pauseRecording();
}
