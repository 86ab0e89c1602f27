/*
 * Callback the recorder uses to hand over encoded Opus frames, volume levels, the end of recording
 * and errors.
 */
package com.sybelio.library.engine.record;

/**
 * 录音机的编码结果回调
 */
public interface RecordCallback {

    /**
     * Opus数据：每一帧为两字节长度（低字节在前）加上编码后的包
     */
    void onEncodedData(byte[] buffer, int offset, int length);

    /**
     * 音量 0-100
     */
    void onVolume(int value);

    /**
     * 录音结束
     */
    void onStop();

    void onError(RecordStatus status);
}
