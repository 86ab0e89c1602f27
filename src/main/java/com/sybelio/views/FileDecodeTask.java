/*
 * Runs on a worker thread: it computes sampled decode options, then, holding the view's
 * bitmapHolder lock, decodes and stores the bitmap only if the holder still points at this task's
 * URL. It then posts MSG_DECODED with the URL to the view's handler, which happens after a decode
 * or an out-of-memory error but not when the URL no longer matches.
 */
package com.sybelio.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.sybelio.library.views.ImageDecodeTask;
import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;

/**
 * Decodes a downloaded or local image file off the UI thread, sampled down to the view's maximum
 * size, and hands the result to the view's handler.
 */
class FileDecodeTask implements Runnable {

    final AutoDownloadImgView view;
    final String filePath;
    final String url;

    FileDecodeTask(AutoDownloadImgView view, String filePath, String url) {
        this.view = view;
        this.filePath = filePath;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // Options come from view.maxWidth and maxHeight and are computed before the lock is
            // taken; only the URL check, decode and store run under it.
            BitmapFactory.Options options = ImageDecodeTask.sampledOptions(filePath, view.maxWidth, view.maxHeight);

            synchronized (view.bitmapHolder) {
                // A view that has moved on to another URL drops this result.
                if (!StringUtils.isEqual(url, view.bitmapHolder.getUrl())) {
                    return;
                }
                // Decoding inside the lock keeps the URL check and the store together, so an old
                // result cannot overwrite the holder after it switches to a newer URL.
                Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                view.bitmapHolder.setBitmap(bitmap);
            }
        } catch (OutOfMemoryError e) {
            // On out-of-memory the holder keeps whatever bitmap it had, and the handler is still
            // notified.
            Logger.debug("AutoDownloadImgView", "out of memory");
        }
        view.handler.sendMessage(Message.obtain(view.handler, ImageUpdateHandler.MSG_DECODED, url));
    }
}
