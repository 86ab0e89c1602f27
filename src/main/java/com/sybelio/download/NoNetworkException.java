/*
 * A plain checked exception, not a DownloadException, so handlers for that type miss it.
 */
package com.sybelio.download;

/**
 * 没有网络连接
 */
public class NoNetworkException extends Exception {
    public NoNetworkException(String message) {
        super(message);
    }
}
