/*
 * Static settings shared by image requests. The loader is created on the first getLoader call and
 * then reused. The window size methods read the display metrics of context, so context must be set
 * first, as ImageLoader.with does.
 */
package com.sybelio.library.oralcommunication.customview.glide;

import android.content.Context;

/**
 * Settings shared by every image request: the application context, the loader backend and the
 * window size used when a request names no size.
 */
public class GlobalConfig {
    public static Context context;
    public static boolean ignoreCertificateVerify;
    private static ILoaderImage loader;

    public static ILoaderImage getLoader() {
        if (loader == null) {
            loader = new GlideLoader();
        }
        return loader;
    }

    public static int getWinWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWinHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
