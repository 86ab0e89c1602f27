/*
 * A checked exception made from a message or wrapping a cause; it is not a DownloadException
 * subtype, so DownloadException handlers miss it.
 */
package com.sybelio.download;

/**
 * 增量更新补丁校验或合成失败
 */
public class WrappedDownloadException extends Exception {
    public WrappedDownloadException(String message) {
        super(message);
    }

    public WrappedDownloadException(Throwable cause) {
        super(cause);
    }
}
