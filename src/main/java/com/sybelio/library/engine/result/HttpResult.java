/*
 * Mutable holder for one HTTP scoring run; VoiceScoreSubmitter records the request URL, and reset
 * clears every field.
 */
package com.sybelio.library.engine.result;

/**
 * http评测的一次结果：请求地址、耗时、是否成功和错误
 */
public class HttpResult {

    public String request;
    public long duration;
    public boolean success;
    public ErrorInfo error;

    public void reset() {
        request = null;
        duration = 0;
        success = false;
        error = null;
    }
}
