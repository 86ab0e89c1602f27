/*
 * Runnable that passes a cropped bitmap to CropImageActivity.updateCropBitmap when run, so the
 * update can be queued on a handler.
 */
package com.sybelio.teacher.module.takeimage;

import android.graphics.Bitmap;

class CropBitmapTask implements Runnable {
    final Bitmap bitmap;
    final CropImageActivity activity;

    CropBitmapTask(CropImageActivity cropActivity, Bitmap croppedBitmap) {
        this.activity = cropActivity;
        this.bitmap = croppedBitmap;
    }

    @Override
    public void run() {
        activity.updateCropBitmap(bitmap);
    }
}
