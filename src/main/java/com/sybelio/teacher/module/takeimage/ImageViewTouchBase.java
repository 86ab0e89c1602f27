/*
 * Shows a bitmap through one image matrix built from two parts: baseMatrix fits the rotated bitmap
 * into the view, and suppMatrix adds zoom and pan on top of it. setRotateBitmap computes the base,
 * copies the bitmap into bitmapDisplayed and pushes base followed by supp to the view. zoomTo,
 * panBy and centerImage change only suppMatrix and then push the product again. A bitmap set
 * before the view has a size is held back until onLayout, and onLayout also refits the base
 * whenever the layout runs.
 */
package com.sybelio.teacher.module.takeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows a RotateBitmap fitted into the view (base matrix) and lets subclasses zoom
 * and pan on top of it (supplementary matrix).
 */
public class ImageViewTouchBase extends ImageView {

	/**
	 * Rebuilt from the view size and bitmap on every setRotateBitmap and every layout, so anything
	 * else written into it is lost.
	 */
	protected Matrix baseMatrix = new Matrix();
	/**
	 * Reset only when setRotateBitmap is asked to, so a new bitmap can keep the current zoom and
	 * pan.
	 */
	protected Matrix suppMatrix = new Matrix();
	/**
	 * Shared result of getImageViewMatrix; each call overwrites it, so a caller holding it sees
	 * later changes.
	 */
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];

	protected final RotateBitmap bitmapDisplayed = new RotateBitmap(null);

	/**
	 * Upper bound for zoomTo, refreshed by setRotateBitmap from maxZoom().
	 */
	protected float maxZoom = 1.0f;

	/**
	 * Bound to the thread that constructs the view; the animated zoomTo posts its steps here.
	 */
	final Handler handler = new Handler();

	/** Set while the view has no size yet; runs from onLayout. */
	private Runnable onLayoutRunnable = null;

	public ImageViewTouchBase(Context context) {
		super(context);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The deferred bitmap runs once, and the field is cleared before it runs, so a task it
		// sets is not wiped.
		Runnable r = onLayoutRunnable;
		if (r != null) {
			onLayoutRunnable = null;
			r.run();
		}
		// Refits on every layout so a size change keeps the image fitted; suppMatrix is left as it
		// is.
		if (bitmapDisplayed.getBitmap() != null) {
			getProperBaseMatrix(bitmapDisplayed, baseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

	/**
	 * Shows the bitmap unrotated; resetSupp drops any zoom.
	 */
	public void setBitmap(Bitmap bitmap, boolean resetSupp) {
		setRotateBitmap(new RotateBitmap(bitmap), resetSupp);
	}

	public void setRotateBitmap(RotateBitmap bitmap, boolean resetSupp) {
		// Before the first layout there is no width to fit against, so the request is stored for
		// onLayout; a second call before layout replaces the first.
		if (getWidth() <= 0) {
			onLayoutRunnable = new ImageSetTask(this, bitmap, resetSupp);
			return;
		}
		if (bitmap.getBitmap() != null) {
			getProperBaseMatrix(bitmap, baseMatrix);
			super.setImageBitmap(bitmap.getBitmap());
		} else {
			baseMatrix.reset();
			super.setImageBitmap(null);
		}
		// Only the bitmap and rotation are copied into the view's own RotateBitmap; the caller's
		// wrapper is not kept.
		bitmapDisplayed.setBitmap(bitmap.getBitmap());
		bitmapDisplayed.setRotation(bitmap.getRotation());
		if (resetSupp) {
			suppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
		// Computed after bitmapDisplayed is updated, because maxZoom() reads it.
		maxZoom = maxZoom();
	}

	public void clear() {
		setBitmap(null, true);
	}

	/**
	 * Moves the image back into view; a side smaller than the view is centred.
	 */
	public void centerImage(boolean horizontal, boolean vertical) {
		if (bitmapDisplayed.getBitmap() == null) {
			return;
		}
		Matrix m = getImageViewMatrix();
		RectF rect = new RectF(0, 0, bitmapDisplayed.getBitmap().getWidth(), bitmapDisplayed.getBitmap().getHeight());
		m.mapRect(rect);
		float deltaX = 0;
		float deltaY = 0;
		if (vertical) {
			int viewHeight = getHeight();
			if (rect.height() < viewHeight) {
				// Example: view 1000 high, image 600 high with top at 100 gives deltaY = 200 - 100
				// = 100, so the top moves to 200.
				deltaY = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
		}
		if (horizontal) {
			int viewWidth = getWidth();
			if (rect.width() < viewWidth) {
				deltaX = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}
		postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	protected float getValue(Matrix matrix, int whichValue) {
		matrix.getValues(matrixValues);
		return matrixValues[whichValue];
	}

	protected float getScale(Matrix matrix) {
		// MSCALE_X equals the zoom only while the matrix holds uniform scale and translation,
		// which is all zoomTo and postTranslate add.
		return getValue(matrix, Matrix.MSCALE_X);
	}

	/** Zoom of the supplementary matrix; 1 means fitted. */
	public float getScale() {
		return getScale(suppMatrix);
	}

	/** Fits the bitmap into the view, at most doubling a small one. */
	private void getProperBaseMatrix(RotateBitmap bitmap, Matrix matrix) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float w = bitmap.getDisplayWidth();
		float h = bitmap.getDisplayHeight();
		matrix.reset();
		// Example: view 1000x800 with a 400x300 bitmap gives min(2.5 capped to 2, 2.67 capped to
		// 2) = 2; a 2000x1000 bitmap gives min(0.5, 0.8) = 0.5.
		float scale = Math.min(Math.min(viewWidth / w, 2.0f), Math.min(viewHeight / h, 2.0f));
		// Rotation comes first so the scaling and centring use the display width and height.
		matrix.postConcat(bitmap.getRotateMatrix());
		matrix.postScale(scale, scale);
		// Continuing the 2000x1000 example: scaled to 1000x500, it is moved right by 0 and down by
		// (800 - 500) / 2 = 150.
		matrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
	}

	protected Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		// Supp is applied after base, so its translations are in view pixels.
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	protected float maxZoom() {
		if (bitmapDisplayed.getBitmap() == null) {
			return 1f;
		}
		float fw = (float) bitmapDisplayed.getDisplayWidth() / getWidth();
		float fh = (float) bitmapDisplayed.getDisplayHeight() / getHeight();
		// Example: display size 4000x3000 in a 1000x1000 view gives max(4, 3) * 4 = 16 as the
		// largest suppMatrix scale.
		return Math.max(fw, fh) * 4;
	}

	protected void zoomTo(float scale, float centerX, float centerY) {
		if (scale > maxZoom) {
			scale = maxZoom;
		}
		// Scales by the ratio to the current zoom: going from 2 to 3 posts 1.5 around the given
		// point.
		float deltaScale = scale / getScale();
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		centerImage(true, true);
	}

	/** Zooms to scale over durationMs, one step per posted frame. */
	protected void zoomTo(float scale, float centerX, float centerY, float durationMs) {
		// Linear rate: going from 1 to 3 over 300 ms gives 2/300 per ms, passed to
		// ZoomAnimationTask with the start time and start scale.
		float incrementPerMs = (scale - getScale()) / durationMs;
		handler.post(new ZoomAnimationTask(this, durationMs, System.currentTimeMillis(), getScale(),
				incrementPerMs, centerX, centerY));
	}

	protected void postTranslate(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
	}

	protected void panBy(float dx, float dy) {
		postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}
}
