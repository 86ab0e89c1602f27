/*
 * A message-only DownloadException subtype, so a DownloadException handler catches it too.
 */
package com.sybelio.download;

/**
 * 下载文件读写失败
 */
public class UnpackException extends DownloadException {
    public UnpackException(String message) {
        super(message);
    }
}
