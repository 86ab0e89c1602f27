/*
 * A message-only subtype of DownloadException that adds no fields or behaviour.
 */
package com.sybelio.download;

/**
 * 下载文件定位（seek）失败
 */
public class StorageException extends DownloadException {
    public StorageException(String message) {
        super(message);
    }
}
