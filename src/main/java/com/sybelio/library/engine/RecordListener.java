/*
 * Callbacks for one recording session, from start through data and volume updates to a stop, a
 * cancel, a result or a failure code.
 */
package com.sybelio.library.engine;

/**
 * 录音评测引擎的回调
 */
public interface RecordListener {

    void onRecordStarted();

    /**
     * 录到的原始pcm数据
     */
    void onRecordData(byte[] data);

    /**
     * 音量 0-100
     */
    void onRecordVolume(int volume);

    void onRecordStopped();

    void onRecordCanceled();

    /**
     * 评测结果json
     */
    void onRecordResult(String result);

    /**
     * 错误码
     */
    void onRecordFailed(int errorCode);
}
