/*
 * Decodes a local image file for an AutoDownloadImgView, downsampled to the view's limits and
 * optionally rotated and blurred, and stores the results in the view's imageState. Decoding
 * happens under the imageState lock and only if the state still refers to this task's url. Apart
 * from that early return, run always ends by sending a message with what 1 and the url to the
 * view's handler, which finishes the load.
 */
package com.sybelio.library.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.sybelio.log.Logger;
import com.sybelio.utils.ImageUtils;
import com.sybelio.utils.StringUtils;

public class ImageDecodeTask implements Runnable {

	final String filePath;
	final String url;
	final AutoDownloadImgView view;
	
	ImageDecodeTask(AutoDownloadImgView img, String filePath, String url) {
		view = img;
		this.filePath = filePath;
		this.url = url;
	}

	@Override
	public void run() {
		// The rotation is read from the file before decoding.
		int degree = 0;
		if (view.adjustBounds) {
			// The rotation is read only when adjustBounds is set, and the rotated bitmap is
			// applied below under the same condition.
			degree = ImageUtils.readRotationDegree(filePath);
		}
		try {
			BitmapFactory.Options options = sampledOptions(filePath,
					view.loadEnabled ? view.maxWidth : 0, view.loadEnabled ? view.maxHeight : 0);
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;

			synchronized (view.imageState) {
				// A different url in imageState means this result is stale, so the task returns
				// without decoding or notifying the handler.
				if (!StringUtils.isEqual(url, view.imageState.getUrl())) {
					return;
				}
				Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
				if (view.adjustBounds && degree != 0 && bitmap != null) {
					Bitmap rotated = ImageUtils.rotateBitmap(bitmap, degree);
					bitmap = rotated;
				}
				if (bitmap != null) {
					view.imageState.setBitmap(bitmap);
				}
				// The unblurred bitmap is stored first; the blurred copy is kept separately in
				// imageState as the blur bitmap.
				if (view.blurLevel > 1 && bitmap != null) {
					bitmap = net.robinx.lib.blur.BlurProcess.blur(bitmap, view.blurLevel, false);
					view.imageState.setBlurBitmap(bitmap);
				}
			}
		} catch (OutOfMemoryError e) {
			// After an out-of-memory error the handler is still notified, so waiting listeners and
			// callbacks still run.
			Logger.log("AutoDownloadImgView", "out of memory");
		}

		view.handler.sendMessage(Message.obtain(view.handler, 1, url));
	}

	/**
	 * The first pass reads only the dimensions; the options returned decode the file sampled down
	 * to the limits.
	 */
	public static BitmapFactory.Options sampledOptions(String filePath, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int srcWidth = options.outWidth;
		int srcHeight = options.outHeight;

		options.inSampleSize = 1;
		// Only the longer side is checked, height when the image is taller or square. A 3000x2000
		// file with maxWidth 800 gives 3000 / 800 = 3.75, which rounds to a sample size of 4. A
		// 1000x1200 file with maxHeight 1000 gives 1.2, which rounds to 1 and keeps the full size.
		if (srcWidth <= srcHeight) {
			if (srcHeight > maxHeight && maxHeight != 0) {
				float scaleS = srcHeight * 1.0f / maxHeight;
				options.inSampleSize = Math.round(scaleS);
			}
		} else if (srcWidth > maxWidth && maxWidth
				!= 0) {
			float scaleS = srcWidth * 1.0f / maxWidth;
			options.inSampleSize = Math.round(scaleS);
		}
		options.inJustDecodeBounds = false;
		return options;
	}
}
