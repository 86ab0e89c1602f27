/*
 * A message-only DownloadException type, caught with the other DownloadException subtypes.
 */
package com.sybelio.download;

/**
 * 服务器返回 404 等不可用的状态
 */
public class ServerException extends DownloadException {
    public ServerException(String message) {
        super(message);
    }
}
