/*
 * Mutable holder for one streaming scoring run; VoxClient writes text when a result arrives, and
 * reset clears every field for reuse.
 */
package com.sybelio.library.engine.result;

/**
 * 流式评测的一次结果：请求、耗时、是否成功、错误和服务端返回的文本
 */
public class AsrResult {

    public String request;
    public long duration;
    public boolean success;
    public ErrorInfo error;
    public String text;

    public void reset() {
        request = null;
        duration = 0;
        success = false;
        error = null;
        text = null;
    }
}
