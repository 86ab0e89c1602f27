package com.sybelio.teacher.homework;

import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import pl.droidsonroids.gif.GifImageView;

/**
 * The gif library decodes through a native library that a JVM test cannot load; the loading
 * dialog's animation is only remembered here, not decoded.
 */
@Implements(value = GifImageView.class, isInAndroidSdk = false)
public class ShadowGifImageView {

    public Uri lastUri;

    @Implementation
    protected void setImageURI(Uri uri) {
        lastUri = uri;
    }
}
