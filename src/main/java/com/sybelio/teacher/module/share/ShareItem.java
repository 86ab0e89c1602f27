/*
 * A plain holder for one share channel. The three-argument constructor sets channelKey to an empty
 * string rather than null, so callers can read it without a null check.
 */
package com.sybelio.teacher.module.share;

/**
 * One share channel on the share panel: channel is the ShareHelper.CHANNEL_* code, channelKey the
 * name added to the shared link, label and iconRes what the panel shows.
 */
public class ShareItem {
    public int channel;
    public String label;
    public String channelKey;
    public int iconRes;

    public ShareItem(int channel, String label, String channelKey, int iconRes) {
        this.channel = channel;
        this.label = label;
        this.channelKey = channelKey;
        this.iconRes = iconRes;
    }

    public ShareItem(int channel, String label, int iconRes) {
        this(channel, label, "", iconRes);
    }
}
