/*
 * Glide bitmap transformation that crops a loaded image to a centered square, paints it as an
 * anti-aliased circle, and can stroke a ring border on top. The constructor converts the border
 * width from dp to pixels and builds the border paint only when that width is non-zero. transform
 * passes the work to createCircleBitmap, and getId gives Glide a cache key that includes the
 * rounded stroke width.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Shader.TileMode;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleBorderTransform extends BitmapTransformation {
	private float strokeWidth;
	private Paint borderPaint;

	public CircleBorderTransform(Context context, int borderWidthDp, int borderColor) {
		super(context);
		// Scales dp by the system display density, e.g. 2 dp at density 3.0 gives a 6 px stroke.
		strokeWidth = Resources.getSystem().getDisplayMetrics().density * borderWidthDp;
		if (strokeWidth != 0) {
			borderPaint = new Paint();
			borderPaint.setDither(true);
			borderPaint.setAntiAlias(true);
			borderPaint.setColor(borderColor);
			borderPaint.setStyle(Style.STROKE);
			borderPaint.setStrokeWidth(strokeWidth);
		}
	}

	@Override
	protected Bitmap transform(BitmapPool bitmapPool, Bitmap toTransform, int outWidth, int outHeight) {
		return createCircleBitmap(bitmapPool, toTransform);
	}

	@Override
	public String getId() {
		return getClass().getName() + Math.round(strokeWidth);
	}

	private Bitmap createCircleBitmap(BitmapPool bitmapPool, Bitmap source) {
		if (source == null)
			return null;

		// The side is the shorter edge minus half the stroke, e.g. a 200x300 source with a 6 px
		// stroke gives 197, then x = 1 and y = 51 center the crop.
		int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (strokeWidth / 2));
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;

		Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

		// Reuses a pooled bitmap of this size and config when Glide has one, otherwise allocates a
		// new one.
		Bitmap result = bitmapPool.get(size, size, Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(size, size, Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(squared, TileMode.CLAMP, TileMode.CLAMP));
		paint.setAntiAlias(true);
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);
		if (borderPaint != null && strokeWidth != 0) {
			// A stroke is centered on its path, so shrinking the radius by half the stroke keeps
			// the whole ring inside the bitmap.
			canvas.drawCircle(r, r, r - strokeWidth / 2, borderPaint);
		}
		return result;
	}

}
