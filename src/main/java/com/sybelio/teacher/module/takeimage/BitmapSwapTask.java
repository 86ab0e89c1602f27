/*
 * Swaps a new bitmap into the crop activity's view and recycles the old one, recentres the image
 * if it is unscaled, then counts down a latch so that a thread waiting on it can go on.
 */
package com.sybelio.teacher.module.takeimage;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class BitmapSwapTask implements Runnable {
    final Bitmap bitmap;
    final CountDownLatch latch;
    final CropImageTask task;

    BitmapSwapTask(CropImageTask task, Bitmap bitmap, CountDownLatch latch) {
        this.task = task;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    @Override
    public void run() {
        if (this.bitmap != this.task.activity.bitmap && this.bitmap != null) {
            this.task.activity.cropView.setBitmap(this.bitmap, true);
            this.task.activity.bitmap.recycle();
            this.task.activity.bitmap = this.bitmap;
        }

        if (this.task.activity.cropView != null && this.task.activity.cropView.getScale() == 1.0F) {
            this.task.activity.cropView.centerImage(true, true);
        }

        // The latch is released whether or not a swap happened, so the waiting thread is not left
        // blocked after a no-op.
        this.latch.countDown();
    }
}
