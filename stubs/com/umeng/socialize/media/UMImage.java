// Stand-in for Umeng's UMImage (com.umeng.socialize.media): an image to share, from a file or a
// drawable resource. The share stand-in hands it to the client app as a content uri.
package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;

public class UMImage {

    public enum CompressStyle {
        SCALE, QUALITY
    }

    /**
     * Nothing here reads the style, so images are shared uncompressed, unlike Umeng, which
     * compresses them by it.
     */
    public CompressStyle compressStyle = CompressStyle.SCALE;
    private final Context context;
    private final File file;
    private final int resId;

    public UMImage(Context context, File file) {
        this.context = context;
        this.file = file;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.file = null;
        this.resId = resId;
    }

    public Uri toUri() {
        if (file != null) {
            return Uri.fromFile(file);
        }
        return new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getPackageName())
                .appendPath(String.valueOf(resId)).build();
    }
}
