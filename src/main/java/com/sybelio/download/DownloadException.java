/*
 * Checked exception for download failures that carries only a message.
 */
package com.sybelio.download;

/**
 * 下载异常
 */
public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }
}
