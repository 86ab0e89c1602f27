/*
 * An immutable value for an uploaded voice comment, built through fromUpload from a MediaItem. The
 * item's url field carries the upload's JSON answer, and its length becomes the duration.
 */
package com.sybelio.teacher.module.takeimage;

import org.json.JSONObject;

/**
 * A recorded voice comment: where it was uploaded and how long it lasts.
 */
public class AudioInfo {

    private final String url;

    /** Length in milliseconds. */
    private final long duration;

    public AudioInfo(String url, long duration) {
        this.url = url;
        this.duration = duration;
    }

    /**
     * The upload of a recording (event 5007): its url holds the upload answer, whose first
     * files.AUDIO entry is the voice's address. Null when the answer has none.
     */
    public static AudioInfo fromUpload(MediaItem item) {
        try {
            // Invalid JSON, a missing key, an empty AUDIO array or a null item all throw, and the
            // catch turns each of them into null.
            String url = new JSONObject(item.getUrl()).getJSONObject("files").getJSONArray("AUDIO").getString(0);
            return new AudioInfo(url, item.getLength());
        } catch (Exception e) {
            return null;
        }
    }

    public String getUrl() {
        return url;
    }

    public long getDuration() {
        return duration;
    }
}
