/*
 * Runnable that applies a rotated bitmap to an ImageViewTouchBase later, for example after a post,
 * passing its zoom flag through unchanged.
 */
package com.sybelio.teacher.module.takeimage;

class ImageSetTask implements Runnable {
  final ImageViewTouchBase base;
  final RotateBitmap rotateBitmap;
  final boolean zoomIn;

  ImageSetTask(ImageViewTouchBase imageViewTouchBase, RotateBitmap bitmap, boolean zoom) {
	this.base = imageViewTouchBase;
	this.rotateBitmap = bitmap;
	this.zoomIn = zoom;
  }

  @Override
  public void run() {
	this.base.setRotateBitmap(this.rotateBitmap, this.zoomIn);
  }
}
