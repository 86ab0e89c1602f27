/*
 * Background step that takes the cropped bitmap, or the activity's full bitmap when there is no
 * crop view, and posts it to the activity's handler. It then waits and runs the after-crop step.
 */
package com.sybelio.teacher.module.takeimage;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class CropImageTask implements Runnable {
	final CropImageActivity activity;

	CropImageTask(CropImageActivity cropImageActivity) {
		this.activity = cropImageActivity;
	}

	@Override
	public void run() {
		CountDownLatch latch = new CountDownLatch(1);
		// 输出的图片设置
		Bitmap localBitmap;
		if(this.activity.cropView!=null){
			localBitmap = this.activity.cropView
		    		.getCroppedBitmap(-1, 1048576);
		}else{
			localBitmap = this.activity.bitmap;
		}

		this.activity.handler.post(new BitmapSwapTask(this, localBitmap, latch));
		try {
			// Blocks until the latch handed to BitmapSwapTask reaches zero; run this off the
			// handler's thread, or the posted task could never execute and the wait would not end.
			latch.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		this.activity.afterCropTask.run();
	}
} // CropImageTask
