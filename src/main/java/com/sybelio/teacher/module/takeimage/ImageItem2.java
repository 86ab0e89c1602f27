/*
 * Contract for one image held in an ImageStore. It exposes the image's identity, metadata and
 * checked state, and several ways to get its pixels: full, scaled or thumbnail bitmaps, or a raw
 * stream.
 */
package com.sybelio.teacher.module.takeimage;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.InputStream;

public interface ImageItem2 {

    public final int MAX_IMAGE_WIDTH = 320;
    public final int THUMBNAIL_SIZE = 96;
    /**
     * Interface fields are implicitly static constants. This one equals 196608 pixels, and
     * MAX_BYTES below equals 16384.
     */
    public final int MAX_PIXELS = 384 * 512;
    public final int MAX_BYTES = 64 * 256;

    public final int NO_VALUE = -1;

    public final boolean FLAG_ENABLED = true;
    public final boolean FLAG_DISABLED = false;

    public final boolean FLAG_VISIBLE = true;
    public final boolean FLAG_HIDDEN = false;

    public ImageStore getStore();

    public boolean isChecked(int id);

    public int getIndex();

    public Uri getUri();

    public String getName();

    public long getTimestamp();

    public String getMimeType();

    public String getPath();

    public int getWidth();

    public int getHeight();

    public boolean isGif();

    public boolean isLocal();

    public Bitmap getBitmap();

    public Bitmap loadThumbnail(int width, int height);

    public  Bitmap loadBitmapScaled(int w, int h, boolean ignoreSize, boolean isInTransition);

    public InputStream openStream();

    Bitmap loadBitmap(boolean transitionHint);
}
