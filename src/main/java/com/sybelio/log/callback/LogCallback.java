package com.sybelio.log.callback;

/**
 * 日志写入文件后的回调
 */
public interface LogCallback {
    /**
     * @param success 缓存的日志是否全部写入了文件
     */
    void onFlushed(boolean success);
}
