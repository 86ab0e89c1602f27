package com.sybelio.teacher.register;

import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import pl.droidsonroids.gif.GifImageView;

/**
 * The gif view decodes through a native library that the JVM host cannot load; under the tests
 * the loading animation is simply not drawn.
 */
@Implements(GifImageView.class)
public class ShadowGifImageView {

    @Implementation
    public void setImageURI(Uri uri) {
    }
}
