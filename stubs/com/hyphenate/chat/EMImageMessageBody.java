// Stand-in for Hyphenate's EMImageMessageBody (com.hyphenate.chat): an image message's file and
// its thumbnail ("" until the chat stand-in has one).
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {

    volatile String thumbnailPath = "";
    volatile EMDownloadStatus thumbnailStatus = EMDownloadStatus.SUCCESSED;

    public EMImageMessageBody(File imageFile) {
        super(imageFile.getAbsolutePath());
    }

    public String thumbnailLocalPath() {
        return thumbnailPath;
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return thumbnailStatus;
    }
}
