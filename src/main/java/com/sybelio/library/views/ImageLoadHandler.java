/*
 * Finishes image loads posted by ImageDecodeTask on the looper of the thread that creates it. A
 * message with what 1 whose url still matches imageState puts the decoded bitmap on the view. It
 * then caches the drawable, and the blurred bitmap when blurring is on, under soft references
 * keyed by url. Finally it notifies the drawable listener and the image callback.
 */
package com.sybelio.library.views;

import android.os.Handler;
import android.os.Message;

import com.sybelio.utils.StringUtils;

import java.lang.ref.SoftReference;

class ImageLoadHandler extends Handler {
	final AutoDownloadImgView view;

	ImageLoadHandler(AutoDownloadImgView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message message) {
		if (message == null || !(message.obj instanceof String)) {
			return;
		}

		String imageUrl = (String) message.obj;

		// Messages for a url the view no longer shows are dropped, so a late result cannot replace
		// a newer image.
		if (message.what == 1 && StringUtils.isEqual(view.imageState.getUrl(), imageUrl)) {
			if (view.imageState.getBitmap() != null) {
				// 保存数据
				view.setImageBitmap(view.imageState.getBitmap());
				if (view.blurLevel > 1) {
					AutoDownloadImgView.BITMAP_CACHE
							.put(imageUrl, new SoftReference<>(view.imageState.getBlurBitmap()));
				}
				// Cached after setImageBitmap so getDrawable returns the drawable built from the
				// new bitmap.
				AutoDownloadImgView.DRAWABLE_CACHE
						.put(imageUrl, new SoftReference<>(view.getDrawable()));
			}

			if (view.drawableListener != null) {
				view.drawableListener.onDrawableReady(imageUrl, view.imageState.getBitmap() == null ? null : view.getDrawable());
			}
			
			if (view.imageCallback != null) {
				view.imageCallback.onImageResult(view.imageState.getBitmap() != null, imageUrl, null);
			}
		}
	}
}
