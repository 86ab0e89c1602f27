// Stand-in for Hyphenate's EMFileMessageBody (com.hyphenate.chat): a message body that carries a
// file, by its path on this device (the chat stand-in has no server to upload it to).
package com.hyphenate.chat;

public abstract class EMFileMessageBody extends EMMessageBody {

    public enum EMDownloadStatus {
        DOWNLOADING, SUCCESSED, FAILED, PENDING
    }

    private final String localUrl;

    EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
