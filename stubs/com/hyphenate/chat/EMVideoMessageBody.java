// Stand-in for Hyphenate's EMVideoMessageBody (com.hyphenate.chat): a video message's file, the
// picture shown for it and its length in seconds.
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMFileMessageBody {

    private final String thumbnailPath;
    private final int length;

    public EMVideoMessageBody(String videoPath, String thumbnailPath, int length) {
        super(videoPath);
        this.thumbnailPath = thumbnailPath;
        this.length = length;
    }
}
