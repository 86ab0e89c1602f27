package com.sybelio.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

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
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass: dimensions only.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        try {
            int srcWidth = options.outWidth;
            int srcHeight = options.outHeight;
            options.inSampleSize = 1;
            // The longer side is sampled against its limit; a limit of 0 means no sampling. For
            // example 2000x1000 with maxWidth 500 gives a sample size of 4.
            if (srcWidth <= srcHeight) {
                if (view.maxHeight != 0 && srcHeight > view.maxHeight) {
                    options.inSampleSize = Math.round(srcHeight * 1.0f / view.maxHeight);
                }
            } else if (view.maxWidth != 0 && srcWidth > view.maxWidth) {
                options.inSampleSize = Math.round(srcWidth * 1.0f / view.maxWidth);
            }
            options.inJustDecodeBounds = false;

            synchronized (view.bitmapHolder) {
                // A view that has moved on to another URL drops this result.
                if (!StringUtils.isEqual(url, view.bitmapHolder.getUrl())) {
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                view.bitmapHolder.setBitmap(bitmap);
            }
        } catch (OutOfMemoryError e) {
            Logger.debug("AutoDownloadImgView", "out of memory");
        }
        view.handler.sendMessage(Message.obtain(view.handler, ImageUpdateHandler.MSG_DECODED, url));
    }
}
