/*
 * Raw capture callbacks: a start, then each pcm chunk as a slice of a buffer, then a stop.
 */
package com.sybelio.library.engine.audio;

/**
 * 录音机的采集回调
 */
public interface AudioRecordListener {

    void onRecordStart();

    /**
     * 采集到的16位pcm数据
     */
    void onAudioData(byte[] buffer, int offset, int length);

    void onRecordStop();
}
