/*
 * Starts a request chain. The first call stores the application context in GlobalConfig and later
 * calls leave it alone; every call returns a new builder.
 */
package com.sybelio.library.oralcommunication.customview.glide;

import android.content.Context;

/**
 * Entry of the image loading chain: ImageLoader.with(context).url(...)...into(view).
 */
public class ImageLoader {

    public static LoaderOptions.ConfigBuilder with(Context context) {
        if (GlobalConfig.context == null) {
            GlobalConfig.context = context.getApplicationContext();
        }
        return new LoaderOptions.ConfigBuilder(context);
    }
}
