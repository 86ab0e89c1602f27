/*
 * Receives MSG_DECODED messages whose obj is the URL of a finished decode, on the thread whose
 * Looper the handler was created with. It hands the result to the owning AutoDownloadImgView and
 * to that view's listener.
 */
package com.sybelio.views;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.sybelio.utils.StringUtils;

import java.lang.ref.SoftReference;

/**
 * Runs on the thread that created the view (the UI thread): shows a decoded bitmap if it still
 * belongs to the view's current URL, caches it and tells the load listener.
 */
class ImageUpdateHandler extends Handler {

    static final int MSG_DECODED = 1;

    final AutoDownloadImgView view;

    ImageUpdateHandler(AutoDownloadImgView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_DECODED || !(msg.obj instanceof String)) {
            return;
        }
        String url = (String) msg.obj;
        Bitmap bitmap;
        // URL and bitmap are read as one pair under the holder's lock. A message for a URL that is
        // no longer the view's current one is dropped, and the listener hears nothing.
        synchronized (view.bitmapHolder) {
            if (!StringUtils.isEqual(url, view.bitmapHolder.getUrl())) {
                return;
            }
            bitmap = view.bitmapHolder.getBitmap();
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            // The drawable is cached under its URL through a SoftReference, so the cache entry can
            // be cleared under memory pressure.
            AutoDownloadImgView.sDrawableCache.put(url, new SoftReference<>(view.getDrawable()));
        }
        // A failed decode reports a null image.
        if (view.loadListener != null) {
            view.loadListener.onImageLoaded(url, bitmap == null ? null : view.getDrawable());
        }
    }
}
