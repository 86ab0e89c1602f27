/*
 * One frame of a linear zoom animation on an ImageViewTouchBase; it reposts itself on the view's
 * handler until the duration has passed.
 */
package com.sybelio.teacher.module.takeimage;

class ZoomAnimationTask implements Runnable {
  final ImageViewTouchBase base;
  final float centerX;
  final float centerY;
  final float duration;
  final long startTime;
  final float startZoom;
  final float zoomDelta;

  ZoomAnimationTask(
      ImageViewTouchBase imageViewTouchBase,
      float animationDuration,
      long start,
      float startValue,
      float incrementPerMs,
      float x,
      float y) {
    this.base = imageViewTouchBase;
    this.duration = animationDuration;
    this.startTime = start;
    this.startZoom = startValue;
    this.zoomDelta = incrementPerMs;
    this.centerX = x;
    this.centerY = y;
  }

  @Override
  public void run() {
    long now = System.currentTimeMillis();
    // Elapsed time is capped at the duration, so the last frame lands exactly on the end zoom:
    // with start 1, 0.005 per ms and 300 ms, 150 ms gives 1.75 and the end gives 2.5.
    float elapsed = Math.min(this.duration, (float) (now - this.startTime));
    float zoom = this.startZoom + this.zoomDelta * elapsed;
    this.base.zoomTo(zoom, this.centerX, this.centerY);
    if (elapsed >= this.duration) return;
    this.base.handler.post(this);
  }
}
