/*
 * A plain checked exception outside the DownloadException hierarchy, carrying only a message.
 */
package com.sybelio.download;

/**
 * 下载地址为空
 */
public class UrlEmptyException extends Exception {
    public UrlEmptyException(String message) {
        super(message);
    }
}
