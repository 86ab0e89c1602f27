package com.sybelio.log.listener;

/**
 * 日志准备上传时的回调
 */
public interface LogUploadListener {
    /**
     * 缓存的日志已写入日志目录，可以上传
     *
     * @param logDir 日志目录
     */
    void onLogReady(String logDir);
}
