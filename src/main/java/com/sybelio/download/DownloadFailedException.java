/*
 * Carries only a message and is caught together with the other DownloadException types.
 */
package com.sybelio.download;

/**
 * 下载完成后临时文件改名失败
 */
public class DownloadFailedException extends DownloadException {
    public DownloadFailedException(String message) {
        super(message);
    }
}
