/*
 * Error states a recorder reports through RecordCallback.onError, each paired with a fixed numeric
 * code read by getCode.
 */
package com.sybelio.library.engine.record;

/**
 * 录音机的错误状态
 */
public enum RecordStatus {
    /** 录音设备初始化失败（通常为没有录音权限） */
    INIT_FAILED(33003),
    /** 读取录音数据失败 */
    READ_FAILED(33004),
    /** 编码失败 */
    ENCODE_FAILED(33005);

    private final int code;

    RecordStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
