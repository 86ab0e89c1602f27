/*
 * Draws a bitmap scaled by one factor and shifted by a translation kept within limits taken from
 * the drawable's bounds. fitBounds recomputes those limits when the bounds or scale change.
 * setTouchPosition records which bitmap point lies under a screen point, and setScale then zooms
 * while keeping that point under the finger as far as the limits allow.
 */
package com.sybelio.teacher.module.takeimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

public class ZoomBitmapDrawable extends Drawable {
	private Bitmap bitmap;
	/**
	 * Last touch point in drawable coordinates, as given to setTouchPosition.
	 */
	private PointF touchPoint;
	/**
	 * Bitmap coordinate that lay under touchPoint at the scale then in force.
	 */
	private PointF imagePoint;
	private ZoomBounds bounds;
	private float scale;
	private boolean paintDisabled;
	private static final Paint DEFAULT_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG
			| Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

	/**
	 * Current translation and its allowed range per axis, written by fitBounds and setTranslation.
	 */
	static class ZoomBounds {
		float translateX;
		float translateY;
		float minTranslateX;
		float minTranslateY;
		float maxTranslateX;
		float maxTranslateY;
		float spare1;
		float spare2;
		float spare3;
		float spare4;
	}

	public ZoomBitmapDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		scale = 1.0F;
		paintDisabled = false;
		touchPoint = new PointF();
		imagePoint = new PointF();
		bounds = new ZoomBounds();
	}

	@Override
	public synchronized void draw(Canvas canvas) {
		// A missing or recycled bitmap draws nothing.
		if (bitmap != null && !bitmap.isRecycled()) {
			Matrix matrix = new Matrix();
			// Scaling first and translating after keeps translate in screen pixels: bitmap point p
			// is drawn at p * scale + translate.
			matrix.preScale(scale, scale);
			matrix.postTranslate(bounds.translateX, bounds.translateY);
			int layerCount = canvas.save();
			// A null paint draws without bitmap filtering, anti-aliasing or dithering.
			Paint paint = paintDisabled ? null : DEFAULT_PAINT;
			canvas.drawBitmap(bitmap, matrix, paint);
			canvas.restoreToCount(layerCount);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		// Reports the scaled size, so an 800-px bitmap at scale 2 gives 1600; with no bitmap it is
		// 0.
		return bitmap == null ? 0 : (int) (bitmap.getWidth() * scale);
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap == null ? 0 : (int) (bitmap.getHeight() * scale);
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		// New bounds change the free space, so the limits are recomputed, and the translation is
		// reset to 0 clamped into them.
		if (this.bitmap != null) {
			this.fitBounds(bitmap, bounds);
		}
	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(ColorFilter cf) {

	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	// Computes the allowed translation range for the scaled bitmap; a bitmap smaller than the bounds is centered.
	private void fitBounds(Bitmap b, ZoomBounds bounds) {
		PointF maxTranslate = new PointF();
		PointF actualTranslate = new PointF();
		PointF minTranslate = new PointF();
		PointF transDiff = new PointF();
		if (b != null) {
			// transDiff is the free space per axis: positive when the scaled bitmap is smaller
			// than the bounds, negative when it overflows.
			transDiff.x = (float) this.getBounds().width()
					- (float) b.getWidth() * this.scale;
			transDiff.y = (float) this.getBounds().height()
					- (float) b.getHeight() * this.scale;
		} else {
			transDiff.set(0.0F, 0.0F);
		}

		// In bounds 1000 px wide, an 800-px bitmap at scale 1 leaves 200, so min and max are both
		// 100 and it stays centered. At scale 2 it overflows by 600, giving the range -600 to 0.
		if (transDiff.x > 0.0F) {
			minTranslate.x = transDiff.x / 2.0F;
			maxTranslate.x = transDiff.x / 2.0F;
		} else {
			maxTranslate.x = Math.max(0.0F, transDiff.x);
			minTranslate.x = Math.min(0.0F, transDiff.x);
		}

		if (transDiff.y > 0.0F) {
			minTranslate.y = transDiff.y / 2.0F;
			maxTranslate.y = transDiff.y / 2.0F;
		} else {
			maxTranslate.y = Math.max(0.0F, transDiff.y);
			minTranslate.y = Math.min(0.0F, transDiff.y);
		}

		actualTranslate.x = Math.max(minTranslate.x,
				Math.min(maxTranslate.x, 0.0F));
		actualTranslate.y = Math.max(minTranslate.y,
				Math.min(maxTranslate.y, 0.0F));
		bounds.translateX = actualTranslate.x;
		bounds.translateY = actualTranslate.y;
		bounds.minTranslateX = minTranslate.x;
		bounds.minTranslateY = minTranslate.y;
		bounds.maxTranslateX = maxTranslate.x;
		bounds.maxTranslateY = maxTranslate.y;
	}

	/**
	 * Zooms about the last touch by choosing a translation that maps imagePoint back to
	 * touchPoint, then clamping it. A touch at x 500 with translate 100 and scale 1 gives
	 * imagePoint 400; setScale(2) then asks for 500 - 800 = -300, which lies within -600..0.
	 */
	public void setScale(float scale) {
		if (this.bitmap != null) {
			this.scale = scale;
			fitBounds(bitmap, bounds);
			setTranslation(touchPoint.x - imagePoint.x * this.scale,
					touchPoint.y - imagePoint.y * this.scale);
		}
	}

	/**
	 * Converts the screen point to bitmap coordinates with the current translate and scale. It has
	 * to be called before setScale for the zoom to anchor here.
	 */
	public void setTouchPosition(float x, float y) {
		touchPoint.set(x, y);
		imagePoint.set((touchPoint.x - bounds.translateX) / this.scale,
				(touchPoint.y - this.getTranslateY()) / this.scale);
	}

	/**
	 * Clamps each axis into the current min/max range, so a drag beyond the limits stops at the
	 * edge.
	 */
	public void setTranslation(float x, float y) {
		float translateX = Math.max(bounds.minTranslateX,
				Math.min(bounds.maxTranslateX, x));
		float translateY = Math.max(bounds.minTranslateY,
				Math.min(bounds.maxTranslateY, y));
		bounds.translateX = translateX;
		bounds.translateY = translateY;
	}

	public void setPaintDisabled(boolean disable) {
		this.paintDisabled = disable;
	}

	public float getScale() {
		return this.scale;
	}

	public float getTranslateX() {
		return this.bounds.translateX;
	}

	public float getTranslateY() {
		return this.bounds.translateY;
	}

	public float getMaxTranslateX() {
		return this.bounds.maxTranslateX;
	}

	public float getMaxTranslateY() {
		return this.bounds.maxTranslateY;
	}

	public float getMinTranslateX() {
		return this.bounds.minTranslateX;
	}

	public float getMinTranslateY() {
		return this.bounds.minTranslateY;
	}
}
