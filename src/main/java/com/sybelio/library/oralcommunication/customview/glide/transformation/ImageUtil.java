/*
 * Small helpers for image requests: dp-to-px conversion, a placeholder check, address fixing, and
 * a wrapper that moves bitmap callbacks onto the main thread.
 */
package com.sybelio.library.oralcommunication.customview.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.library.oralcommunication.customview.glide.LoaderOptions;

/**
 * Helpers of the image loader.
 */
public class ImageUtil {

    public static int dip2px(float dp, Context context) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 2.625 is 7.875,
        // plus 0.5 gives 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean shouldSetPlaceHolder(LoaderOptions options) {
        // Only a positive resource id counts, so 0 means there is no placeholder.
        return options.getPlaceHolderResId() > 0;
    }

    /**
     * Gives protocol-relative addresses ("//host/a.png") a scheme; other addresses and paths are
     * returned as they are.
     */
    public static String appendUrl(String url) {
        // A null address is returned as null.
        if (url != null && url.startsWith("//")) {
            return "http:" + url;
        }
        return url;
    }

    /**
     * Wraps a listener so that its callbacks always run on the main thread.
     */
    public static LoaderOptions.BitmapListener getBitmapListenerProxy(final LoaderOptions.BitmapListener listener) {
        // A null listener gives a null proxy rather than a wrapper.
        if (listener == null) {
            return null;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        return new LoaderOptions.BitmapListener() {
            @Override
            public void onSuccess(final Bitmap bitmap) {
                // On the main thread the callback is made at once. From any other thread it is
                // posted, so it runs later and the caller does not wait for it.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    listener.onSuccess(bitmap);
                } else {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(bitmap);
                        }
                    });
                }
            }

            @Override
            public void onFail() {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    listener.onFail();
                } else {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail();
                        }
                    });
                }
            }
        };
    }
}
